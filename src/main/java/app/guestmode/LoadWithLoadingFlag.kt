/*
 * Sets verificationInProgress, then confirms the code. On an Exception it shows the error through
 * ShowErrorMessageCopy and clears the flag.
 */
package app.guestmode

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LoadWithLoadingFlag(private val viewModel: LoginViewModel) {
    suspend operator fun invoke() {
        try {
            viewModel.state.value = viewModel.state.value.copy(verificationInProgress = true)
            viewModel.confirmCode()
        } catch (e: Exception) {
            // The message is launched in viewModelScope, so the flag reset below runs without
            // waiting for it.
            viewModel.viewModelScope.launch {
                ShowErrorMessageCopy(e, viewModel).invoke()
            }
            viewModel.state.value = viewModel.state.value.copy(verificationInProgress = false)
        }
    }
}
