package app.core

import ez.b_2
import ez.n_2
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import java.util.Locale

fun n_2.formatDate(): String =
    DateTimeFormat.forPattern("dd-MM-yyyy")
        .withCurrentLocale()
        .print(this)

/**
 * Prints the time as 24-hour hours and minutes, e.g. "09:05".
 */
fun b_2.formatTime(): String =
    DateTimeFormat.forPattern("HH:mm")
        .withCurrentLocale()
        .print(this)
        .orEmpty()

/**
 * Returns this formatter using the locale of the current app language.
 **/
fun DateTimeFormatter.withCurrentLocale(): DateTimeFormatter {
    // Only the language code builds the locale, so no country variant applies.
    val currentLocale = currentLanguage().languageCode
    @Suppress("LocalVariableName") val _currentLocale = Locale(currentLocale)
    return withLocale(_currentLocale)
}
