/*
 * Returns the first capture group of the first regex match, or an empty string otherwise.
 */
package invoice

import kotlin.text.Regex

fun String.extractGroup(pattern: String): String {
    val regex = Regex(pattern)
    val matchResult = regex.find(this)
    return if (matchResult != null && matchResult.groupValues[1].isNotEmpty()) {
        matchResult.groupValues[1]
    } else {
        ""
    }
}
