/*
 * Lays a flat list out as grid rows inside a LazyListScope. rowItems wraps a cell that takes only
 * the item in GridItemsIndexedLambda and forwards to gridItemsIndexed with zero spacing.
 * gridItemsIndexed adds one lazy item per row, and RowItemLambda renders each of them.
 */
package app.cart.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object RowItems {

    /**
     * Lays out [data] in rows of [columns] cells inside a lazy list, with no spacing between cells.
     */
    fun LazyListScope.rowItems(
        data: List<Any?>,
        columns: Int,
        modifier: Modifier,
        itemContent: @Composable BoxScope.(item: Any?) -> Unit
    ) {
        val indexedContent = GridItemsIndexedLambda(itemContent)
        gridItemsIndexed(data, columns, modifier, Arrangement.spacedBy(0.dp)) { item, index ->
            indexedContent(this, item, index)
        }
    }

    fun LazyListScope.gridItemsIndexed(
        data: List<Any?>,
        columns: Int,
        modifier: Modifier,
        horizontalArrangement: Arrangement.Horizontal,
        itemContent: @Composable BoxScope.(item: Any?, index: Int) -> Unit,
    ) {
        val itemCount = data.size
        // This is ceiling division: 7 items in 3 columns give 1 + 6 / 3 = 3 rows. An empty list
        // gives 0 rows without dividing, while a non-empty list needs columns to be positive.
        val rows = if (itemCount == 0) 0 else 1 + (itemCount - 1) / columns
        for (rowIndex in 0 until rows) {
            // Each row is a separate lazy item, so rows compose only as they scroll into view.
            item {
                RowItemLambda(
                    modifier,
                    horizontalArrangement,
                    columns,
                    rowIndex,
                    itemCount,
                    itemContent,
                    data
                ).invoke(this)
            }
        }
    }

}
