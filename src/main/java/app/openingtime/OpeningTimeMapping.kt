/*
 * Maps an opening time DTO to its model, copying each field unchanged except the update date.
 */
package app.openingtime

import com.valtalia.model_datasource.syneTor.openingTime.OpeningTimeDto
import com.valtalia.model_datasource.syneTor.openingTime.OpeningTimeModel
import org.joda.time.DateTime as DateTimeValue

fun OpeningTimeDto.toOpeningTimeModel() = OpeningTimeModel(
    openHour = openHour,
    openMinute = openMinute,
    closeHour = closeHour,
    closeMinute = closeMinute,
    isLocalTime = isLocalTime,
    isOpen = isOpen,
    updateDate = updateDate?.dateTime?.let(::DateTimeValue)
)
