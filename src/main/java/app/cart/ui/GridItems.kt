package app.cart.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Lays out [items] in rows of [columns] equal cells inside a lazy list, one list item per row; the
 * last row keeps its empty cells so every cell has the same width.
 */
fun <T> LazyListScope.gridItems(
    items: List<T>,
    columns: Int = 2,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.(T) -> Unit,
) {
    val rows = if (items.isEmpty()) 0 else 1 + (items.size - 1) / columns
    for (rowIndex in 0 until rows) {
        item {
            Row(modifier.fillMaxWidth()) {
                for (column in 0 until columns) {
                    val index = rowIndex * columns + column
                    Column(Modifier.weight(1f)) {
                        if (index < items.size) content(items[index])
                    }
                }
            }
        }
    }
}
