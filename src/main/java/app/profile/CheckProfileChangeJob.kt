/*
 * Decides whether a profile edit needs SMS confirmation by comparing the loaded profile's phone
 * and e-mail with the values last received from the profile source. If they differ, it opens the
 * SMS sheet and launches the save; otherwise it emits an error event.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import app.core.update
import kotlinx.coroutines.launch

suspend fun ProfileViewModel.checkProfileChange(skipVerification: Boolean) {
    // Nothing happens while no profile has been loaded.
    val profile = uiState.value.profile ?: return

    // A changed phone or e-mail has to be confirmed by SMS unless verification is skipped.
    if (profile.phone != lastPhone || profile.email != lastEmail) {
        if (!skipVerification) {
            viewModelScope.launch {
                verificationEventsFlow.emit(Unit)
            }
            uiState.update {
                copy(profileBottomSheetContent = ProfileDialogType.SMS_VERIFICATION)
            }
            viewModelScope.launch {
                SaveItemCoroutine(this@checkProfileChange)()
            }
            return
        }
    }
    viewModelScope.launch {
        errorEventsFlow.emit(Unit)
    }
}
