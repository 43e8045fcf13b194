/*
 * No-argument callback that sends CouponEvent.OnShowCouponList to the stored handler.
 */
package app.basket7

import app.home.CouponEvent

class SendEventLambda(private val onEvent: (CouponEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(CouponEvent.OnShowCouponList)
    }
}
