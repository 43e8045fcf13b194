/*
 * Carries delivery-time data parsed from JSON. Unlike the availability DTO, every field is
 * declared non-null, and the estimate is nested under the key estimatedDeliveryTime.
 */
package com.valtalia.model_datasource.courier

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CourierDeliveryTimeDto(
    @SerializedName("canDeliver")
    val canDeliver: Boolean,
    @SerializedName("isLongDeliveryTime")
    val isLongDeliveryTime: Boolean,
    @SerializedName("estimatedDeliveryTime")
    val estimatedDeliveryTimeDto: EstimatedDeliveryTimeDto
)
