/*
 * Models a table row of cells as either a header row or a body row.
 */
package html

sealed class HtmlRow(
    val columns: List<HtmlColumn>
) {
    class BodyRow(columns: ArrayList<HtmlColumn>) : HtmlRow(columns)
    class HeadRow(columns: ArrayList<HtmlColumn>) : HtmlRow(columns)
}
