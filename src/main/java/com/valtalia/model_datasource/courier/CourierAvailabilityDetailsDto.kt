/*
 * Carries courier availability parsed from JSON: an estimated wait in minutes and a delivery flag.
 */
package com.valtalia.model_datasource.courier

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CourierAvailabilityDetailsDto(
    @SerializedName("estimatedWaitTimeInMinutes")
    val estimatedWaitTimeInMinutes: Int?,
    @SerializedName("canDeliver")
    val canDeliver: Boolean?
)
