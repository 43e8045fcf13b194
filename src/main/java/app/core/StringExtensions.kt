/*
 * String helpers that extract a regex group, strip plus signs or spaces, swap spaces for
 * underscores, and build AnnotatedStrings that style given phrases or the whole text.
 */
package app.core

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

/**
 * Returns group 1 of the first match, or an empty string when nothing matches or the group is
 * empty; the pattern needs a capturing group for get(1) to succeed.
 */
fun String.extractGroup(pattern: String) = this.let { address ->
    val matchResult = Regex(pattern).find(address)
    val groupValues = matchResult?.groupValues
    val matchedValue = groupValues?.get(1)
    val isMatchedValue = matchedValue?.isNotEmpty() ?: false
    if (isMatchedValue) {
        groupValues!![1]
    } else {
        ""
    }
}

/**
 * Trims the ends, then removes every plus sign: " +44 1 " becomes "44 1".
 */
fun String.stripPlus() =
    this
        .trim()
        .replace("+", "")

fun String.stripSpaces() =
    this
        .trim()
        .replace(" ", "")

fun String.highlightPhrases(
    spanStyle: SpanStyle,
    vararg phrases: String,
): AnnotatedString {
    val hasNoPhrases = phrases.isEmpty()
    if (hasNoPhrases) {
        return AnnotatedString(this)
    }
    val phrasesList = ArrayList<String>()
    phrases
        .forEach { phrase ->
            val isPhraseNotBlank = phrase.isNotBlank()
            // Blank phrases and phrases not in the text are dropped, so indexOf below never
            // returns -1.
            if (isPhraseNotBlank) {
                val word = this
                val doesContainPhrase = word.contains(phrase)
                if (doesContainPhrase) {
                    phrasesList.add(phrase)
                }
            }
        }
    // Styles the first occurrence of each found phrase
    return AnnotatedString(
        this,
        phrasesList
            .map { phrase ->
                val word = this
                // Only the first occurrence is found: "ab" in "xabab" styles the range 1 until 3,
                // with the end exclusive.
                val i = word.indexOf(phrase)
                val beginIndexOfPhrase = i
                val j = beginIndexOfPhrase + phrase.length
                val endIndexOfPhrase = j
                AnnotatedString.Range(
                    spanStyle,
                    beginIndexOfPhrase,
                    endIndexOfPhrase,
                )
            },
    )
}

/**
 * The whole text in one style.
 */
fun String.toAnnotatedString(spanStyle: SpanStyle): AnnotatedString =
    AnnotatedString(this, listOf(AnnotatedString.Range(spanStyle, 0, length)))

/**
 * Trimming first means leading and trailing spaces vanish instead of becoming underscores.
 */
val String.spacesToUnderscores get() = trim().replace(" ", "_")
