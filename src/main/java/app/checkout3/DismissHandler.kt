/*
 * No-argument callback that sends CheckoutEvent.Confirm through the given handler.
 */
package app.checkout3

import checkout.CheckoutEvent

class DismissHandler(
    val onEvent: (CheckoutEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(CheckoutEvent.Confirm)
    }
}
