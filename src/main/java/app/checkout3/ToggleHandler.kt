/*
 * Boolean callback that reports each toggle value as an OnSilentDeliveryChange checkout event.
 */
package app.checkout3

import checkout.CheckoutEvent

class ToggleHandler(
    val onEvent: (CheckoutEvent) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        onEvent(CheckoutEvent.OnSilentDeliveryChange(it))
    }
}
