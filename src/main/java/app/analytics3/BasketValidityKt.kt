package app.analytics3

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Period
import org.joda.time.PeriodType

// Seconds left from now until lastRefresh + validityTimeInSeconds, measured as a millis-only period
fun BasketValidity.remainingValiditySeconds(): Int {
    // A zero validity leaves lastRefresh unchanged, so expiry equals the last refresh time.
    val expiry = lastRefresh.plusSeconds(validityTimeInSeconds)
    val now = DateTime.now(DateTimeZone.UTC)
    // Period runs from now to expiry, so an already expired basket yields a negative count.
    return Period(now, expiry, PeriodType.millis()).millis
}
