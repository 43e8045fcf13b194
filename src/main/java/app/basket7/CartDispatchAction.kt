/*
 * Zero-argument callback that first emits OnPromoInfoClicked through onEvent, then hands the
 * captured state and all three callbacks to CheckoutScreen.routeCheckoutEvent.
 */
package app.basket7

import app.base.BaseModel
import app.home.BasketState
import app.home.CouponEvent

class CartDispatchAction(
    private val state: BasketState,
    private val onSendClick: () -> Unit,
    private val onEvent: (CouponEvent) -> Unit,
    private val onNavigation: (BaseModel) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(CouponEvent.OnPromoInfoClicked)
        CheckoutScreen.routeCheckoutEvent(state, onSendClick, onEvent, onNavigation)
    }
}
