/*
 * Parses the typed SMS code and registers the user with it, marking verification in progress
 * meanwhile; failures become an SMS code error.
 */
package app.account

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal suspend fun submitTypedCode(viewModel: RegistrationViewModel) {
    try {
        viewModel.uiState.value = viewModel.uiState.value.copy(
            verificationInProgress = true,
        )

        // "12a4" gives null and throws; "0123" becomes 123, losing its leading zero.
        val smsCode =
            viewModel.uiState.value.smsCode
                .toIntOrNull() ?: throw Exception("Typed code is not a number")

        viewModel.registerUser(smsCode = smsCode)
    } catch (exception: Exception) {
        viewModel.viewModelScope.launch {
            showFailureMessage(
                throwable = exception,
                viewModel = viewModel,
            )
        }
    } finally {
        // Clears the flag whether or not registration succeeded.
        viewModel.uiState.value = viewModel.uiState.value.copy(
            verificationInProgress = false,
        )
    }
}
