/*
 * Holds three nullable numbers that Gson fills from JSON, each read from the key named in its
 * annotation.
 */
package com.valtalia.model_datasource.order.delivery

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keeps the class through code shrinking, which reflective parsing needs.
 */
@Keep
data class DeliveryEstimationDto(
    @SerializedName("estimationPerformedDate")
    val estimationPerformedDate: Long?,
    @SerializedName("estimation")
    val estimation: Long?,
    @SerializedName("now")
    val now: Long?
)
