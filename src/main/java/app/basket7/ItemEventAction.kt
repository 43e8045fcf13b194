/*
 * Zero-argument callback that only forwards OnPromoInfoClicked to the captured onEvent.
 */
package app.basket7

import app.home.CouponEvent

class ItemEventAction(
    private val onEvent: (CouponEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(CouponEvent.OnPromoInfoClicked)
    }
}
