/*
 * Parses the typed SMS code and verifies it while isverifying is true; a non-numeric code or a
 * failed check is shown through showSmsCodeErrorJob.
 */
package app.register

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

private suspend fun RegisterViewModel.verifyCodeInput() {
    try {
        state.value = state.value.copy(isverifying = true)
        state.value.smsCodeText.toIntOrNull()?.let { typedCode ->
            verifyCode(typedCode)
        } ?: throw Exception("Typed code is not a number")
    } catch (e: Exception) {
        viewModelScope.launch {
            showSmsCodeErrorJob(e)
        }
    } finally {
        // Runs on success and failure alike, so the flag is always cleared.
        state.value = state.value.copy(isverifying = false)
    }
}
