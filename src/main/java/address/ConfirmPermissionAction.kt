/*
 * Sets the shared permission flag to true before emitting ConfirmPermission, so the flag is
 * already updated by the time the event is handled.
 */
package address

import address.picker.AddressEvent
import address.picker.ViewState
import androidx.compose.runtime.MutableState

class ConfirmPermissionAction(
    private val granted: MutableState<Boolean>,
    private val events: (ViewState) -> Unit
) : () -> Unit {
    override fun invoke() {
        granted.value = true
        events(AddressEvent.ConfirmPermission)
    }

}
