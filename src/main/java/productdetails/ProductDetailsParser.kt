/*
 * Turns product-detail HTML into labelled sections and spec tables. parseHtml rewrites the markup
 * so it parses as XML under one productDetails root. parseDetails splits that root's children at
 * nodes marked as item headers, found with checkItemHeader and findItemHeaderText, and renders
 * each section back to simple HTML with nodesToHtml. parseSpecs builds rows from th/td cells or
 * from dash-separated text and passes them through removeEmptyColumns. The :break_line:
 * placeholder written by parseHtml is turned back into <br> by nodesToHtml, so the two must use
 * the same text.
 */
package productdetails

import html.HtmlColumn
import html.HtmlRow
import java.io.StringReader
import java.io.StringWriter
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.w3c.dom.Document
import org.w3c.dom.Node
import org.xml.sax.InputSource
import app.processing2.DetailsSectionType

/**
 * One transformer writes all nodes into one writer, so the output is their concatenation. Each XML
 * declaration is then stripped and the markup rewritten: <p>A</p><p>B</p> becomes <br>A<br>B, then
 * A<br>B once the leading <br> is dropped. With no nodes the result is empty, which callers read
 * as no content.
 */
fun nodesToHtml(vararg nodes: Node): String {
    val out = StringWriter()
    val result = StreamResult(out)
    val transformer = TransformerFactory.newInstance().newTransformer()

    for (node in nodes) {
        transformer.transform(DOMSource(node), result)
    }

    // Drop the XML declaration and turn bold spans and paragraphs into simple HTML
    return out.toString()
        .replace("<\\?xml.*?>".toRegex(), "")
        .replace("(<span style=\"font-weight: bold;\">)([^<]*)(</span>)".toRegex()) { "<b>" + it.groupValues[2] + "</b>" }
        .replace("(<p.*?>)(.*?)(</p>)".toRegex()) { "<br>" + it.groupValues[2] }
        .replace("^<br>".toRegex(), "")
        .replace(":break_line:", "<br>")

        // we can get multiple br's from inside and outside of paragraph
        .replace("<br>[\\s\n]*<br>".toRegex(), "<br>")
}

// Tells whether the node is marked as an item header, together with its text
fun checkItemHeader(node: Node): Pair<Boolean, String> {
    // Text nodes have no attributes, so they never count as headers.
    val attributes = node.attributes
    if (attributes == null || attributes.length == 0) {
        return Pair(false, "")
    }

    val len = node.attributes.length

    for (i in 0 until len) {
        // Any attribute whose value is exactly itemHeader marks a header, whatever the attribute's
        // name. The label is the value of the node's first child.
        if (node.attributes.item(i).nodeValue == "itemHeader") {
            return Pair(true, node.firstChild.nodeValue)
        }
    }

    return Pair(false, "")
}

// Drops the columns that are blank in every row
fun removeEmptyColumns(rows: ArrayList<HtmlRow>): List<HtmlRow> {

    if (rows.isEmpty()) {
        return rows
    }

    // The widest row sets the column count. Cells missing from shorter rows stay counted as blank
    // unless another row fills them.
    var maxRow = rows.first()
    for (row in rows.drop(1)) {
        if (maxRow.columns.size < row.columns.size) {
            maxRow = row
        }
    }
    val numCols = maxRow.columns.size

    val emptyCellIndices = mutableListOf<Boolean>()
    for (i in 0 until numCols) {
        emptyCellIndices.add(true)
    }

    for (row in rows) {
        for (cellIdx in row.columns.indices) {
            if (!row.columns[cellIdx].value.isBlank()) {
                emptyCellIndices[cellIdx] = false
            }
        }
    }

    // Example: rows [a, ''] and [b, ' '] leave column 1 blank in every row, so they are rebuilt as
    // [a] and [b]. If no column is blank, the input list is returned as is.
    if (emptyCellIndices.indexOf(true) != -1) {

        val nonEmptyColIdxs = emptyCellIndices.withIndex().filter{ !it.value }.map{ it.index }

        val newRows = mutableListOf<HtmlRow>()

        for (row in rows) {
            val newCols = arrayListOf<HtmlColumn>()
            for (i in row.columns.indices) {
                if (i in nonEmptyColIdxs) {
                    newCols.add(row.columns[i])
                }
            }
            if (row is HtmlRow.HeadRow)
                newRows.add(HtmlRow.HeadRow(newCols))
            else
                newRows.add(HtmlRow.BodyRow(newCols))
        }
        return newRows
    }

    return rows
}

/**
 * Searches the descendants of node depth-first in document order, not node itself, and returns the
 * first header label found or null.
 */
fun findItemHeaderText(node: Node): String? {
    val len = node.childNodes.length
    if (len == 0) {
        return null
    }

    for (i in 0 until len) {
        val n = node.childNodes.item(i)
        val headerInfo = checkItemHeader(n)

        if (headerInfo.first) {
            return headerInfo.second
        }

        val deeperText = findItemHeaderText(n)
        if (deeperText != null) {
            return deeperText
        }
    }

    return null
}

fun parseHtml(html: String?): Document? {

    if (html == null || html.isBlank()) {
        return null
    }

    try {
        // Normalize the markup so that it can be parsed as XML
        val fixedStartup = html.replace("<p>[^<]*?<p>".toRegex(), "")
            .replace("\n[\\s]*".toRegex(), "")
            .replace("^[\n]*|[\n]*$".toRegex(), "")
            .replace("\\\"", "")
            .replace("<br>", ":break_line:")
            .replace("&", "&amp;")
            .replace("?", "&#63;")

        // The single productDetails root lets several top-level fragments parse together. Above,
        // unclosed <br> becomes a text placeholder, & is escaped so it is not read as an entity
        // start, and ? is written as a character reference. Any failure returns null.
        val document = DocumentBuilderFactory.newInstance()
            .newDocumentBuilder()
            .parse(InputSource(StringReader("<productDetails>$fixedStartup</productDetails>")))

        return document

    } catch (e: Exception) {
        return null
    }
}

/**
 * Maps each header label to the section type and the section's rendered HTML. Fewer than two root
 * children cannot hold both a header and content, so they give an empty map.
 */
fun parseDetails(document: Document?, sectionType: DetailsSectionType): Map<String, Pair<DetailsSectionType, String>> {

    if (document == null) {
        return emptyMap()
    }

    val childNodes = document.documentElement.childNodes
    val childLen = childNodes.length
    if (childLen < 2) {
        return emptyMap()
    }

    val len = childNodes.length
    val headersIdxsLabels = mutableListOf<Pair<Int, String>>()

    // A root child is a header position if it is marked itself or holds a marked descendant. That
    // whole child is left out of the content, and children before the first header are ignored.
    for (i in 0 until len) {
        val node = childNodes.item(i)

        val headerInfo = checkItemHeader(node)
        if (headerInfo.first) {
            headersIdxsLabels.add(Pair(i, headerInfo.second))
            continue
        }

        val headerText = findItemHeaderText(node)
        if (headerText != null) {
            headersIdxsLabels.add(Pair(i, headerText))
        }
    }

    val details: Map<String, Pair<DetailsSectionType, String>>

    // Example: five children with the header at index 1 take indices 2 and 3 in the loop and 4
    // after it. A header as the last child gives no content, and because blank content is skipped,
    // no entry.
    if (headersIdxsLabels.size == 1) {
        val headerInfo = headersIdxsLabels[0]
        val headerEnd = headerInfo.first

        // single section, take the nodes after the header as content
        val contentNodes = mutableListOf<Node>()

        // The upper bound excludes the last child, so content runs from just after the header up
        // to the node before the final one, which is added after the loop.
        for (i in (headerEnd + 1) until (len - 1)) {
            val node = childNodes.item(i)
            contentNodes.add(node)
        }
        if (headerEnd < len - 1) {
            contentNodes.add(childNodes.item(len - 1))
        }

        details = buildMap<String, Pair<DetailsSectionType, String>> {
            val content = nodesToHtml(*contentNodes.toTypedArray()).let{ if (it.isBlank()) null else it }
            if (content != null) {
                put(headerInfo.second, Pair(sectionType, content))
            }
        }

    } else if (headersIdxsLabels.size > 1) {
        // A repeated label overwrites the earlier section in this map.
        val sections = mutableMapOf<String, Pair<DetailsSectionType, String>>()
        val headersLen = headersIdxsLabels.size

        for (headerIdx in 0 until headersLen) {
            val headerStart = headersIdxsLabels[headerIdx].first + 1
            // Each section spans from just after its header up to the node before the next header.
            // The last section ends at index len - 1, which here is included, as in the
            // single-header case.
            val headerEnd = if (headerIdx >= (headersIdxsLabels.size - 1)) {
                len - 1
            } else {
                headersIdxsLabels[headerIdx + 1].first - 1
            }

            val section = mutableListOf<Node>()

            // Example: headers at 0 and 3 with len 6 give sections 1..2 and 4..5. A header that is
            // the last child gives the empty range len..len-1.
            for (i in headerStart..headerEnd) {
                val node = childNodes.item(i)
                section.add(node)
            }

            val sectionText = nodesToHtml(*section.toTypedArray())
                .let{ if (it.isBlank()) null else it }

            if (sectionText != null) {
                sections[headersIdxsLabels[headerIdx].second] = Pair(sectionType, sectionText)
            }
        }
        details = sections

    } else {
        return emptyMap()
    }

    return details
}

fun parseSpecs(text: String) : List<HtmlRow>? {
    val table = ArrayList<HtmlRow>()

    if (text.contains("<table")) {
        try {
            val document = parseHtml(text) ?: return null

            val headEls = document.documentElement.getElementsByTagName("th")
            val bodyEls = document.documentElement.getElementsByTagName("td")

            val headLen = headEls.length
            val bodyLen = bodyEls.length

            // With zero th cells the modulo throws ArithmeticException, which the catch turns into
            // null.
            if (!(bodyLen % headLen == 0)) {
                return null
            }
            if (headLen <= 0) {
                return null
            }

            val headColumns = arrayListOf<HtmlColumn>()
            for (i in 0 until headLen) {
                val node = headEls.item(i)
                headColumns.add(
                    if (node.childNodes.length > 0)
                        HtmlColumn(node.firstChild.nodeValue.trim())
                    else
                        HtmlColumn("")
                )
            }
            // The th texts come first, as a BodyRow, and each group of td cells follows as a
            // HeadRow.
            table.add(HtmlRow.BodyRow(headColumns))

            val nodes = mutableListOf<Node>()
            for (i in 0 until bodyLen) {
                nodes.add(bodyEls.item(i))
            }

            // Cells are grouped in document order: 3 th and 6 td give two rows of three.
            val rows = nodes.toList().chunked(headLen)
            for (row in rows) {
                val columns = arrayListOf<HtmlColumn>()
                for (node in row) {
                    columns.add(
                        if (node.childNodes.length > 0)
                            HtmlColumn(node.firstChild.nodeValue.trim())
                        else
                            HtmlColumn("")
                    )
                }

                table.add(HtmlRow.HeadRow(columns))
            }
        } catch (e: Exception) {
            return null
        }
    } else {
        // Example: Weight - 1 kg<br>Color - red gives rows [Weight, 1 kg] and [Color, red]. A dash
        // inside a value also splits it into another column.
        for (rowStr in text.split("<br>")) {
            val columns = arrayListOf<HtmlColumn>()
            for (colStr in rowStr.split("-")) {
                columns.add(HtmlColumn(colStr.trim()))
            }
            table.add(HtmlRow.HeadRow(columns))
        }
    }

    return removeEmptyColumns(table)
}
