/*
 * Holds opening and closing times, an open flag and an update time, as Joda-Time values.
 */
package openinghours

import org.joda.time.DateTime as DateTimeValue

data class OpeningTime(
    val openingTime: DateTimeValue,
    val closeTime: DateTimeValue,
    val isOpen: Boolean,
    val updateDate: DateTimeValue,
)
