/*
 * Converts a slot DTO into a ScheduleSlot, copying fields directly except the date, which is built
 * from the DTO's date together with its separate hour and minute fields.
 */
package schedule

import com.valtalia.model_datasource.scheduleSlot.ScheduleSlotDto
import datetime.DateTimeValue
import schedule2.ScheduleSlot

fun ScheduleSlotDto.toSlot(): ScheduleSlot = ScheduleSlot(
    id = id,
    date = toSlotTime(),
    status = status,
    size = size,
    free = free,
    configurationId = configurationId
)

fun ScheduleSlotDto.toSlotTime(): DateTimeValue? {
    val slotTime = DateTimeValue(date).withMillisOfSecond(0).withSecondOfMinute(0)

    // Seconds and millis are zeroed first, then the minute and hour are set; a null minutes or
    // hour makes the whole result null rather than a partly set time.
    return minutes?.let { slotTime.withMinuteOfHour(it) }
        ?.let { m -> hour?.let { m.withHourOfDay(it) } }
}
