/*
 * Returns the text before the first space if it holds a digit, otherwise an empty string.
 */
package app.parse

fun String.firstWordIfHasDigit(): String {
    val firstWord = this.split(" ").first()
    return if (firstWord.contains("[0-9]".toRegex())) firstWord else ""
}
