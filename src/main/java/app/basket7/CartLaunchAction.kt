/*
 * On invoke, reports a submit click and a sign-up click, then launches a coroutine in the given
 * scope that calls CartSyncCoroutine with the sheet state.
 */
package app.basket7

import app.account.RegistrationEvent
import app.guestmode.GuestModeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.ModalBottomSheetState

class CartLaunchAction(
    private val onUiEvent: (GuestModeEvent) -> Unit,
    private val onSideEffect: (RegistrationEvent) -> Unit,
    private val scope: CoroutineScope,
    private val store: ModalBottomSheetState
) : () -> Unit {

    override fun invoke() {
        onUiEvent(GuestModeEvent.SubmitClicked)
        onSideEffect(RegistrationEvent.OnSignUpClicked)
        // Both events are sent before the coroutine is launched.
        scope.launch {
            CartSyncCoroutine(store)
        }
    }
}
