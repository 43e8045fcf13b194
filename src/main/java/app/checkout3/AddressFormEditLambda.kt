/*
 * Holds a checkout state and event callback, and when invoked as a composable passes both to
 * orderActions.
 */
package app.checkout3

import androidx.compose.runtime.Composable
import checkout.CheckoutEvent
import checkout.CheckoutScreenState

class AddressFormEditLambda(
    private val state: CheckoutScreenState,
    private val onAction: (CheckoutEvent) -> Unit
) {
    @Composable
    operator fun invoke() {
        orderActions(state, onAction)
    }
}
