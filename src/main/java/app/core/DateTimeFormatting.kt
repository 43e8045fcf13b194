/*
 * Formats Joda dates as day-month-year and times as 24-hour hours:minutes, with each formatter
 * localized to the app's current language.
 */
package app.core

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import java.util.Locale

fun LocalDate.formatDate(): String =
    DateTimeFormat.forPattern("dd-MM-yyyy")
        .withCurrentLocale()
        .print(this)

fun DateTime.formatTime(): String =
    DateTimeFormat.forPattern("HH:mm")
        .withCurrentLocale()
        .print(this)
        .orEmpty()

/**
 * Returns this formatter using the locale of the current app language.
 **/
fun DateTimeFormatter.withCurrentLocale(): DateTimeFormatter {
    val currentLocale = currentLanguage().code
    // Only the language code builds the Locale, so no country variant is set.
    @Suppress("LocalVariableName") val _currentLocale = Locale(currentLocale)
    return withLocale(_currentLocale)
}
