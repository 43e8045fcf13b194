/*
 * Holds a delivery time estimate as three non-null Long values mapped by Gson.
 */
package com.valtalia.model_datasource.courier

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * This is a plain class rather than a data class, so equality is by reference and there is no copy
 * or component functions.
 */
@Keep
class EstimatedDeliveryTimeDto(
    @SerializedName("estimatedDeliveryTimeMinutes") val estimatedDeliveryTimeMinutes: Long,
    @SerializedName("estimatedDeliveryDateTimeEpoch") val estimatedDeliveryDateTimeEpoch: Long,
    @SerializedName("estimationDateTimeEpoch") val estimationDateTimeEpoch: Long,
)
