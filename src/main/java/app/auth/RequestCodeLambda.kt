/*
 * Passes the UI state's phone number, or else the stored login user's phone, to
 * resendSmsCodeInteractor; with neither, nothing is sent.
 */
package app.auth

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

private suspend fun LoginViewModel.requestCode() {
    try {
        val phoneNumber =
            uiState.value.phoneNumber
                ?: getUserLoginDataInteractor.authorizationRepository.getLoginUserData()?.phone

        phoneNumber?.let {
            resendSmsCodeInteractor.updateProfile(it, false)
        }
    } catch (e: Exception) {
        // Rethrown so coroutine cancellation is not reported as a login error.
        if (e is CancellationException) throw e
        viewModelScope.launch {
            showLoginError(e)
        }
    }
}
