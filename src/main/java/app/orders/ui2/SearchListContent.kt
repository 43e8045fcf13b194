package app.orders.ui2

import androidx.compose.foundation.lazy.LazyListScope
import app.base.BaseModel
import app.orders.OrderListState
import app.orders.SearchOptions
import b0.h0_2
import z0.a_2

class SearchListContent(
    val section: OrderListState,
    val onSelect: (SearchOptions) -> Unit,
    val onDismiss: (BaseModel) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val items = section.orders
        val size = items.size
        // Row count equals the orders list size; no key function is passed.
        scope.items(
            size,
            null,
            ItemAccessor(items),
            a_2(-1091073711, SearchItemRow(items, section, onSelect, onDismiss), true)
        )
        // Trailing item while the section is pending.
        if (section.isPending) {
            h0_2.a(scope, null, ComposableConstants.itemContent, 3)
        }
    }
}
