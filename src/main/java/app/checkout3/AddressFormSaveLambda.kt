/*
 * Holds a checkout state and two callbacks, and when invoked as a composable passes them unchanged
 * to tipsSection.
 */
package app.checkout3

import androidx.compose.runtime.Composable
import checkout.CheckoutEvent
import checkout.CheckoutScreenState

class AddressFormSaveLambda(
    private val state: CheckoutScreenState,
    private val onSaveClicked: (String) -> Unit,
    private val onAction: (CheckoutEvent) -> Unit
) {
    @Composable
    operator fun invoke() {
        tipsSection(state, onSaveClicked, onAction)
    }
}
