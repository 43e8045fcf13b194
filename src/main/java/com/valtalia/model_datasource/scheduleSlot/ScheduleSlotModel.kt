/*
 * Holds schedule slot data with a single DateTimeValue date and no separate hour or minute fields.
 */
package com.valtalia.model_datasource.scheduleSlot

import androidx.annotation.Keep
import app.datastore.JsonSerializable
import datetime.DateTimeValue

@Keep
data class ScheduleSlotModel(
    val id: Long?,
    val date: DateTimeValue?,
    val status: String?,
    val size: Int?,
    val free: Int?,
    val configurationId: Long?
): JsonSerializable()
