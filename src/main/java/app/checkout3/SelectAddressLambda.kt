/*
 * Handles an address pick by sending OnSelectAddress with the id. It then launches a coroutine in
 * the given scope that awaits showing the bottom sheet through RefreshSuspendLambda.
 */
package app.checkout3

import checkout.CheckoutEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.ModalBottomSheetState

class SelectAddressLambda(
    private val onAction: (CheckoutEvent) -> Unit,
    private val scope: CoroutineScope,
    private val source: ModalBottomSheetState
) : (Long) -> Unit {
    override fun invoke(addressId: Long) {
        onAction(CheckoutEvent.OnSelectAddress(addressId = addressId))

        scope.launch(block = RefreshSuspendLambda(source))
    }
}
