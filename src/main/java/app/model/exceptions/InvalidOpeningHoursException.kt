/*
 * Exception holding an opening and a closing DateTime, with no message or cause.
 */
package app.model.exceptions

import org.joda.time.DateTime

class InvalidOpeningHoursException(val openTime: DateTime, val closeTime: DateTime) :
    Exception()
