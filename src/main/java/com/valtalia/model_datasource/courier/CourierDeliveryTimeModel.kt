package com.valtalia.model_datasource.courier

import androidx.annotation.Keep
import app.datastore.JsonSerializable
import delivery.AdAnalytics

/**
 * Unlike the DTO, the estimated time is held as AdAnalytics rather than EstimatedDeliveryTimeDto.
 */
@Keep
data class CourierDeliveryTimeModel(
    val canDeliver: Boolean,
    val isLongDeliveryTime: Boolean,
    val estimatedDeliveryTime: AdAnalytics
) : JsonSerializable()
