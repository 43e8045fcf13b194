/*
 * Gson reads one schedule slot from JSON, and every field is nullable, so any absent key arrives
 * as null.
 */
package com.valtalia.model_datasource.scheduleSlot

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The date is a raw Long, while hour and minutes come as separate integers.
 */
@Keep
data class ScheduleSlotDto(
    @SerializedName("id") val id: Long?,
    @SerializedName("date") val date: Long?,
    @SerializedName("hour") val hour: Int?,
    @SerializedName("minutes") val minutes: Int?,
    @SerializedName("status") val status: String?,
    @SerializedName("size") val size: Int?,
    @SerializedName("free") val free: Int?,
    @SerializedName("configurationId") val configurationId: Long?
)
