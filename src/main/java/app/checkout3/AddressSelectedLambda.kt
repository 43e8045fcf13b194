/*
 * Forwards a chosen payment source as a SelectedMethodChanged event, then stores its value in
 * shared text state, or an empty string when none is chosen.
 */
package app.checkout3

import androidx.compose.runtime.MutableState
import checkout.CheckoutEvent
import app.payment4.PaymentSource

internal class AddressSelectedLambda(
    private val state: MutableState<String>,
    private val callback: (CheckoutEvent) -> Unit,
) : (PaymentSource?) -> Unit {
    override operator fun invoke(p1: PaymentSource?) {
        callback(CheckoutEvent.SelectedMethodChanged(p1))
        state.value = p1?.value ?: ""
    }
}
