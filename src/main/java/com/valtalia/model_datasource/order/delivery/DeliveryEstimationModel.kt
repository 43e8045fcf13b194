/*
 * Carries three nullable Date fields and inherits from JsonSerializable.
 */
package com.valtalia.model_datasource.order.delivery

import androidx.annotation.Keep
import app.datastore.JsonSerializable
import java.util.Date

/**
 * Any of the three may be null.
 */
@Keep
data class DeliveryEstimationModel(
    val estimationPerformedDate: Date?,
    val estimation: Date?,
    val now: Date?
) : JsonSerializable()
