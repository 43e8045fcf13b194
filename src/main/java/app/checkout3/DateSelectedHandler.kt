/*
 * Function object that turns a chosen PaymentChooserActions mode into a SetPaymentChooserAction
 * event for the given callback.
 */
package app.checkout3

import checkout.CheckoutEvent
import checkout.PaymentChooserActions

class DateSelectedHandler(
    val onEvent: (CheckoutEvent) -> Unit
) : (PaymentChooserActions) -> Unit {
    override fun invoke(mode: PaymentChooserActions) {
        onEvent(CheckoutEvent.SetPaymentChooserAction(mode))
    }
}
