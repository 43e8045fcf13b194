/*
 * When invoked while checkout is in progress it sends a Cancel event, otherwise it hands
 * BaseModel.DefaultInstance to the fallback.
 */
package app.checkout3

import app.base.BaseModel
import checkout.CheckoutEvent
import checkout.CheckoutScreenState

class ChooseCallbackLambda(
    private val uiState: CheckoutScreenState,
    private val onSuccess: (CheckoutEvent) -> Unit,
    private val onFallback: (BaseModel) -> Unit,
) : () -> Unit {
    override operator fun invoke() {
        if (uiState.isProgress) {
            onSuccess(CheckoutEvent.Cancel)
        } else {
            onFallback(BaseModel.DefaultInstance)
        }
    }

}
