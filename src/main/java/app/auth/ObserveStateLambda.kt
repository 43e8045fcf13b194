/*
 * Watches the phone number input through a debounce, clearing any shown phone error for each value
 * that gets through; collectLatest cancels a run still in progress when a newer value arrives.
 */
package app.auth

import app.payment3.validatePhoneDigits
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce

private suspend fun LoginViewModel.observeState() {
    phoneNumberFlow
        .debounce {
            // Re-validate at once while an error is shown, otherwise wait for typing to settle
            if (uiState.value.phoneNumberError.isNotEmpty()) 0L else 3000L
        }.collectLatest {
            uiState.value =
                uiState.value
                    .copy(
                        phoneNumberError = "",
                    )
            // Digits are checked only after at least one confirm attempt, so no error appears
            // while the user first types.
            if (confirmAttempts > 0) {
                try {
                    it.validatePhoneDigits()
                } catch (e: Exception) {
                    handleError(e, null, null)
                }
            }
        }
}
