/*
 * Fills a lazy list with one SearchItemRow-rendered entry per order, followed by a trailing
 * ComposableConstants item while the section is pending.
 */
package app.orders.ui2

import androidx.compose.foundation.lazy.LazyListScope
import app.base.BaseModel
import app.orders.OrderListState
import app.orders.SearchOptions

class SearchListContent(
    val section: OrderListState,
    val onSelect: (SearchOptions) -> Unit,
    val onDismiss: (BaseModel) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val items = section.orders
        val size = items.size
        val row = SearchItemRow(items, section, onSelect, onDismiss)
        // No keys are given, so items are identified by position; ItemAccessor supplies a null
        // content type.
        scope.items(size, null, ItemAccessor(items)) { index ->
            with(row) { invoke(index) }
        }
        // Trailing item while the section is pending.
        if (section.isPending) {
            scope.item(content = ComposableConstants.itemContent)
        }
    }
}
