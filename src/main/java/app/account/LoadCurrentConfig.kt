/*
 * Refreshes the profile without the cache, using the phone from stored registration data; any
 * failure becomes a sign-up error message.
 */
package app.account

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

suspend fun loadCurrentConfig(viewModel: RegistrationViewModel) {
    try {
        // A null result from byPhone skips the update without error.
        viewModel.getUserRegisterDataInteractor.byPhone()?.let {
            viewModel.profileInteractor.updateProfile(
                newPhoneNumber = it.phone,
                loadFromCache = false,
            )
        }
    } catch (exception: Exception) {
        viewModel.viewModelScope.launch {
            showErrorMessage(
                throwable = exception,
                viewModel = viewModel,
            )
        }
    }
}
