/*
 * Parses one itemHeader span with one paragraph and expects a single entry mapping the header text
 * to the ingredients type and the paragraph text.
 */
package productdetails

import app.processing2.DetailsSectionType
import org.junit.Assert.assertEquals
import org.junit.Test

class ProductDetailsParserTest {

    @Test
    fun aSingleSectionKeepsItsLastParagraph() {
        val document = parseHtml("<span class=\"itemHeader\">Składniki</span><p>mleko</p>")

        assertEquals(
            mapOf("Składniki" to Pair(DetailsSectionType.INGREDIENTS, "mleko")),
            parseDetails(document, DetailsSectionType.INGREDIENTS)
        )
    }
}
