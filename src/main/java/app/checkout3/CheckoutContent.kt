/*
 * Gives the checkout screen state and event callback to a composable call, which renders
 * orderActions with them.
 */
package app.checkout3

import androidx.compose.runtime.Composable
import checkout.CheckoutEvent
import checkout.CheckoutScreenState

class CheckoutContent(
    val state: CheckoutScreenState,
    val onEvent: (CheckoutEvent) -> Unit,
) {
    @Composable
    operator fun invoke() {
        orderActions(state, onEvent)
    }
}
