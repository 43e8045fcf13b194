/*
 * Carries opening and closing hours and minutes parsed by Gson, with the update date nested in its
 * own DTO.
 */
package com.valtalia.model_datasource.syneTor.openingTime

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * The property isLocalTime reads the JSON key localTime, and updateDate reads
 * openingTimeUpdateDate. Each field is nullable, so absent keys arrive as null.
 */
@Keep
data class OpeningTimeDto(
    @SerializedName("openHour") val openHour: Int?,
    @SerializedName("openMinute") val openMinute: Int?,
    @SerializedName("closeHour") val closeHour: Int?,
    @SerializedName("closeMinute") val closeMinute: Int?,
    @SerializedName("localTime") val isLocalTime: Boolean?,
    @SerializedName("isOpen") val isOpen: Boolean?,
    @SerializedName("openingTimeUpdateDate") val updateDate: OpeningTimeUpdateDateDto?,
)
