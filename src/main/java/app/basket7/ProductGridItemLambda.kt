/*
 * Renders one product cell when invoked with a ProductDisplayableItem. It passes the stored
 * UiAction as the ProductItem state. It also builds new click, action and secondary-action
 * handlers, each bound to that product, the basket state and the event callback.
 */
package app.basket7

import androidx.compose.runtime.Composable
import app.home.BasketState
import app.home.CouponEvent
import app.processing2.ProductDisplayableItem
import app.actions.UiAction
import app.product.ui.ProductItem

class ProductGridItemLambda(private val gridState: UiAction, private val state: BasketState, private val onEvent: (CouponEvent) -> Unit) {
    @Composable
    operator fun invoke(product: ProductDisplayableItem) {
        ProductItem(
            product = product,
            state = this.gridState,
            onClick = CravingItemClick(product, state, onEvent),
            onAction = CouponItemClickAction(product, state, onEvent),
            onSecondaryAction = ProductItemSecondaryAction(product, state, onEvent),
        )
    }
}
