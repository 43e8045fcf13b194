package datetime

/** A date and time as the app keeps them: Joda-Time's DateTime. */
typealias DateTimeValue = org.joda.time.DateTime
