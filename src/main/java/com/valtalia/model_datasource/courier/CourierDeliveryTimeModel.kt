package com.valtalia.model_datasource.courier

import androidx.annotation.Keep
import app.datastore.JsonSerializable
import app.courier.EstimatedDeliveryTime

/**
 * Unlike the DTO, the estimated time is held as EstimatedDeliveryTime rather than EstimatedDeliveryTimeDto.
 */
@Keep
data class CourierDeliveryTimeModel(
    val canDeliver: Boolean,
    val isLongDeliveryTime: Boolean,
    val estimatedDeliveryTime: EstimatedDeliveryTime
) : JsonSerializable()
