/*
 * Maps eleven nullable numeric delivery timings from JSON through Gson; a key that is missing or
 * null in the JSON leaves its field null, so readers must handle absent values.
 */
package com.valtalia.model_datasource.order.delivery

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DeliveryTimesDto(
    @SerializedName("communicatedDelayToRidingTime")
    val communicatedDelayToRidingTime: Long?,
    @SerializedName("actualDelayToRidingTime")
    val actualDelayToRidingTime: Long?,
    @SerializedName("orderAcceptTime")
    val orderAcceptTime: Long?,
    @SerializedName("pickingTime")
    val pickingTime: Long?,
    @SerializedName("atPickerStationTime")
    val atPickerStationTime: Long?,
    @SerializedName("ridingTime")
    val ridingTime: Long?,
    @SerializedName("atLocationTime")
    val atLocationTime: Long?,
    @SerializedName("returnTime")
    val returnTime: Long?,
    @SerializedName("deliveryTime")
    val deliveryTime: Long?,
    @SerializedName("totalToCustomerTime")
    val totalToCustomerTime: Long?,
    @SerializedName("courierCycleTime")
    val courierCycleTime: Long?
)
