/*
 * Holds the text of one table cell as a single string.
 */
package html

data class HtmlColumn(
    val value: String
)
