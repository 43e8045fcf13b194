/*
 * Composable function object that renders cancelButton, passing onAction first and the enabled
 * flag second.
 */
package app.checkout3

import androidx.compose.runtime.Composable
import checkout.CheckoutEvent

private class ToggleRowContentLambda(
    private val enabled: Boolean,
    private val onAction: (CheckoutEvent) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        cancelButton(onAction, enabled)
    }
}
