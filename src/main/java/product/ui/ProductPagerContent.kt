/*
 * Adapts a pager's page callback into a content lambda that receives a pane index derived from the
 * page.
 */
package product.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.pager.PagerScope

class ProductPagerContent(
    val pageSize: Int,
    val pageOffset: Int,
    val content: @Composable PagerScope.(pane: Int) -> Unit
) {
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        // Maps the pager position onto an index within pageSize
        content.invoke(
            this, if (pageSize == 1) {
                0
            } else if (pageSize == 0) {
                // With pageSize 0 the shifted page passes through unbounded, which avoids a modulo
                // by zero.
                page - pageOffset
            } else {
                // floorMod keeps the index within 0 until pageSize even below the offset. For
                // example, page 3, offset 5 and size 4 give 2.
                Math.floorMod(page - pageOffset, pageSize)
            }
        )
    }
}
