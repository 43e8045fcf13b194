package app.cart.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Lays out [items] in rows of [columns] cells inside a lazy list, one list item per row, through
 * [RowItems.rowItems].
 */
fun <T> LazyListScope.gridItems(
    items: List<T>,
    columns: Int = 2,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.(T) -> Unit,
) = with(RowItems) {
    @Suppress("UNCHECKED_CAST")
    rowItems(items, columns, modifier) { content(it as T) }
}
