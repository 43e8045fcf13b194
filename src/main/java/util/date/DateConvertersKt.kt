/*
 * Turns epoch-millisecond Long values into Date or DateTimeValue through a Joda Instant.
 */
package util.date

import datetime.DateTimeValue
import org.joda.time.Instant as EpochDateTime
import java.util.Date

fun Long.toDate(): Date = Date(EpochDateTime(this).millis)

fun Long.toDateTime(): DateTimeValue = EpochDateTime(this).toDateTime()
