/*
 * Adapts the event callback into a no-argument function that always sends CheckoutEvent.Back.
 */
package app.checkout3

import checkout.CheckoutEvent

class DismissLambda(private val onAction: (CheckoutEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onAction(CheckoutEvent.Back)
    }
}
