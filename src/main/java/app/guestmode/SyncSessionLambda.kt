/*
 * Reads the stored login user's phone and passes it to updateProfile with false. Nothing happens
 * when the user data or phone is null, and failures are shown in a coroutine via ShowErrorMessage.
 */
package app.guestmode

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SyncSessionLambda(
    private val viewModel: LoginViewModel
) {
    suspend operator fun invoke() {
        try {
            viewModel.getUserLoginDataInteractor.authorizationRepository.getLoginUserData()?.phone?.let {
                viewModel.resendSmsCodeInteractor.updateProfile(it, false)
            }
        } catch (e: Exception) {
            viewModel.viewModelScope.launch {
                ShowErrorMessage(e, viewModel).invoke()
            }
        }
    }
}
