/*
 * Renders one lazy-list row: the order's details, then a divider, or on the last row while the
 * section is not pending, a single onSelect call with default options.
 */
package app.orders.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.unit.dp
import app.base.BaseModel
import app.orders.OrderListState
import app.orders.SearchOptions
import order.Order
import ui.SearchDividerStyle

class SearchItemRow(
    val items: List<Order>,
    val section: OrderListState,
    val onSelect: (SearchOptions) -> Unit,
    val onDismiss: (BaseModel) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val item = items[index]
        OrderDetails(
            item,
            section.ageVerificationState,
            onSelect,
            onDismiss,
        )
        // Divider below every row but the last.
        if (index < section.orders.lastIndex) {
            Divider(color = SearchDividerStyle.dividerColor, thickness = 1.dp)
        } else if (!section.isPending) {
            // The last row asks for the next page once the current one is loaded.
            LaunchedEffect(index) {
                onSelect(SearchOptions.DefaultInstance)
            }
        }
    }
}
