/*
 * Sends each new text as an OnDeliveryInstructionChanged event, so it can serve as a text-change
 * callback.
 */
package app.checkout3

import checkout.CheckoutEvent

class TextChangedHandler(
    val onEvent: (CheckoutEvent) -> Unit
) : (String) -> Unit {
    override fun invoke(text: String) {
        onEvent(CheckoutEvent.OnDeliveryInstructionChanged(text))
    }
}
