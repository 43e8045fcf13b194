/*
 * One schedule slot record; every field is nullable, including id and date.
 */
package schedule2

import datetime.DateTimeValue

data class ScheduleSlot(
    val id: Long?,
    val date: DateTimeValue?,
    val status: String?,
    val size: Int?,
    val free: Int?,
    val configurationId: Long?,
)
