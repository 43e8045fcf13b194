/*
 * Calling an instance sends CouponEvent.OnBackClicked to the stored event callback.
 */
package app.basket7

import app.home.CouponEvent

class EventDispatchLambda(private val onEvent: (CouponEvent) -> Unit) {
    operator fun invoke() {
        onEvent.invoke(CouponEvent.OnBackClicked)
    }
}
