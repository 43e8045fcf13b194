/*
 * Loads the saved registration data and, if it holds a phone, calls updateProfile with that phone
 * and false.
 */
package app.register

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

private suspend fun RegisterViewModel.checkSession() {
    try {
        val loadedUserRegisterData = getUserRegisterDataInteractor.load()
        // A null record or a null phone skips the update without any error.
        loadedUserRegisterData?.phone?.let { phone -> resendSmsCodeInteractor.updateProfile(phone,false) }
    } catch (e: Exception) {
        viewModelScope.launch {
            showSignUpErrorJob(e)
        }
    }
}
