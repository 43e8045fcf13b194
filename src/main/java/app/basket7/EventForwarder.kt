/*
 * Callback that sends OnPromoCodeDismissed to onEvent on each call.
 */
package app.basket7

import app.home.CouponEvent

class EventForwarder(val onEvent: (CouponEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(CouponEvent.OnPromoCodeDismissed)
    }
}
