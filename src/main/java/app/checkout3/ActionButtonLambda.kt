/*
 * A composable function object that renders locationTooFarBanner, handing it the stored onAction
 * callback.
 */
package app.checkout3

import androidx.compose.runtime.Composable
import checkout.CheckoutEvent

private class ActionButtonLambda(private val onAction: (CheckoutEvent) -> Unit) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        locationTooFarBanner(onAction)
    }
}
