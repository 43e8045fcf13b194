/*
 * Wraps the update date as the raw string under JSON key dateTime.
 */
package com.valtalia.model_datasource.syneTor.openingTime

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class OpeningTimeUpdateDateDto(
    @SerializedName("dateTime") val dateTime: String?
)
