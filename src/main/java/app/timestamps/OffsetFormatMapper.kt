/*
 * Joins a match's hours and minutes groups with a colon, turning "+0100" into "+01:00"; a missing
 * group throws ParseException.
 */
package app.timestamps

import java.text.ParseException

import kotlin.text.MatchResult

object OffsetFormatMapper : (MatchResult) -> String {
    override fun invoke(result: MatchResult): String {

        val (_, hours, minutes) = result.groups.map { it?.value }

        if (hours == null || minutes == null) {
            throw ParseException("Invalid time zone format", 0)
        }

        return "$hours:$minutes"
    }
}
