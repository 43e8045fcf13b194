/*
 * Composable holder that, when invoked, renders OrderDetails for a single order with the given
 * UiAction and the select and dismiss callbacks.
 */
package app.orders.ui2

import androidx.compose.runtime.Composable
import app.actions.UiAction
import app.base.BaseModel
import app.orders.SearchOptions
import order.Order

class SearchItemContent(
    val item: Order,
    val section: UiAction,
    val onSelect: (SearchOptions) -> Unit,
    val onDismiss: (BaseModel) -> Unit,
    val changedFlags: Int,
) {
    @Composable
    operator fun invoke() {
        OrderDetails(item, section, onSelect, onDismiss)
    }
}
