package app.basket7

import app.base.BaseModel
import app.home.BasketState
import app.home.CouponEvent
import app.processing2.ProductDisplayableItem
import app.product.ui.ProductItem

/**
 * Renders the product item at each index of a lazy list.
 */
class CartItemsContent(
    private val items: List<ProductDisplayableItem>,
    private val state: BasketState,
    private val onEvent: (CouponEvent) -> Unit,
    private val onNavigation: (BaseModel) -> Unit
) : (b0.b_2, Int, r0.m_2, Int) -> Unit {

    override fun invoke(
        scope: b0.b_2,
        index: Int,
        composer: r0.m_2,
        changed: Int
    ) {
        // When the caller gives no stability bits, it checks whether scope and index changed and
        // records 4/2 and 32/16 flags.
        var maskedState = changed
        if ((maskedState and 14) == 0) {
            val isScopeInvalid = if (composer.L(scope)) 4 else 2
            maskedState = maskedState or isScopeInvalid
        }

        if ((maskedState and 112) == 0) {
            val isIndexChanged = if (composer.d(index)) 32 else 16
            maskedState = maskedState or isIndexChanged
        }

        // 146 means neither scope nor index changed, so the row can be skipped if the composer
        // allows it.
        if ((maskedState and 731) == 146 && composer.i()) {
            composer.G()
        } else {
            // index must lie within items or this throws; the lazy list is expected to pass
            // indices up to its item count.
            val item = items[index]

            // A new set of handlers is built for each row so each callback captures its own item.
            val selector = CartItemSelector(
                item = item,
                state = state,
                onEvent = onEvent
            )

            val sender = CartItemSendAction(
                item = item,
                state = state,
                onEvent = onEvent,
                onNavigation = onNavigation
            )

            val emitter = CartItemEmitter(
                item = item,
                state = state,
                onEvent = onEvent
            )

            ProductItem(
                null,
                item,
                state.ageVerificationState,
                false,
                selector,
                emitter,
                sender,
                composer,
                0,
                9
            )
        }
    }
}
