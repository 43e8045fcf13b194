/*
 * Holds delivery timing values as eleven nullable Long fields, so any timing can be absent, and
 * extends JsonSerializable.
 */
package com.valtalia.model_datasource.order.delivery

import androidx.annotation.Keep
import app.datastore.JsonSerializable

@Keep
data class DeliveryTimesModel(
    val communicatedDelayToRidingTime: Long?,
    val actualDelayToRidingTime: Long?,
    val orderAcceptTime: Long?,
    val pickingTime: Long?,
    val atPickerStationTime: Long?,
    val ridingTime: Long?,
    val atLocationTime: Long?,
    val returnTime: Long?,
    val deliveryTime: Long?,
    val totalToCustomerTime: Long?,
    val courierCycleTime: Long?,
) : JsonSerializable()
