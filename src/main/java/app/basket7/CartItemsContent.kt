/*
 * Composable renderer for one row of a lazy list of basket products. For the index it receives, it
 * looks up the product and builds three callbacks bound to that product, the basket state and the
 * shared event and navigation lambdas. It then passes them to ProductItem.
 */
package app.basket7

import app.base.BaseModel
import app.home.BasketState
import app.home.CouponEvent
import app.processing2.ProductDisplayableItem
import app.product.ui.ProductItem
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Renders the product item at each index of a lazy list.
 */
class CartItemsContent(
    private val items: List<ProductDisplayableItem>,
    private val state: BasketState,
    private val onEvent: (CouponEvent) -> Unit,
    private val onNavigation: (BaseModel) -> Unit
) {

    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
            // index must lie within items, or List indexing throws IndexOutOfBoundsException.
            val item = items[index]

            val selector = CartItemSelector(
                item,
                state,
                onEvent
            )

            val sender = CartItemSendAction(
                item,
                state,
                onEvent,
                onNavigation
            )

            val emitter = CartItemEmitter(
                item,
                state,
                onEvent
            )

            // Add taps go to CartItemEmitter, subtract taps to CartItemSelector and card taps to
            // CartItemSendAction, and the same state supplies ageVerificationState.
            ProductItem(
                product = item,
                ageVerificationState = state.ageVerificationState,
                fixedSize = false,
                onAddClick = emitter,
                onSubtractClick = selector,
                onCardClick = sender
            )
    }
}
