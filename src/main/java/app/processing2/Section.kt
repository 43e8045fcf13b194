/*
 * Immutable pair of a title string and its value string.
 */
package app.processing2

data class Section(
    val title: String,
    val value: String,
)
