/*
 * Holds a table as an ordered list of header and body rows.
 */
package html

data class HtmlTable(
    val htmlRows: List<HtmlRow>
)
