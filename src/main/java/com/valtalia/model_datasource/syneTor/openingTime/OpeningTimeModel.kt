/*
 * Holds opening hours for storage as JsonSerializable. It mirrors OpeningTimeDto, but holds the
 * update date as a DateTimeValue instead of a nested DTO.
 */
package com.valtalia.model_datasource.syneTor.openingTime

import androidx.annotation.Keep

import app.datastore.JsonSerializable

import datetime.DateTimeValue

@Keep
class OpeningTimeModel(
    val openHour: Int?,
    val openMinute: Int?,
    val closeHour: Int?,
    val closeMinute: Int?,
    val isLocalTime: Boolean?,
    val isOpen: Boolean?,
    val updateDate: DateTimeValue?,
) : JsonSerializable()
