/*
 * A no-argument callback that always sends CheckoutEvent.Close to onAction.
 */
package app.checkout3

import checkout.CheckoutEvent

private class ActionDispatchLambda(private val onAction: (CheckoutEvent) -> Unit) :
    () -> Unit {
    override fun invoke() {
        onAction(CheckoutEvent.Close)
    }
}
