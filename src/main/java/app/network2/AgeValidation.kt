/*
 * Checks whether a date lies more than 17 whole years before today.
 */
package app.network2

import org.joda.time.LocalDate
import org.joda.time.Years

fun LocalDate.isOlderThan17(): Boolean {
    val age = Years.yearsBetween(this, LocalDate())
    // Strictly greater, so exactly 17 full years gives false.
    return age.years > Years.years(17).years
}
