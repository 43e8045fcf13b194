/*
 * Zero-argument callback that only emits OnPromoInfoClicked through the captured onEvent.
 */
package app.basket7

import app.home.CouponEvent

class CartEventAction(
    private val onEvent: (CouponEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(CouponEvent.OnPromoInfoClicked)
    }
}
