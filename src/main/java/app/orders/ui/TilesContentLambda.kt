/*
 * Holds a product list, a UiAction and an event handler, and passes them to ProductList when
 * invoked as a composable.
 */
package app.orders.ui

import app.order4.OrderEvent
import app.processing2.SimpleProductItem
import app.actions.UiAction
import androidx.compose.runtime.Composable

class TilesContentLambda(
    private val tiles: List<SimpleProductItem>,
    private val theme: UiAction,
    private val content: (OrderEvent) -> Unit,
    private val changedFlags: Int
) {
    @Composable
    operator fun invoke() {
        ProductList(tiles, theme, content)
    }
}
