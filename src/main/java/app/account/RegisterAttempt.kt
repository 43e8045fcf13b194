package app.account

import androidx.lifecycle.viewModelScope
import app.payment3.validateEmail
import app.payment3.validateName
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import userdata.PhoneNumber

internal suspend fun registerAttempt(
    viewModel: RegistrationViewModel,
    phone: PhoneNumber,
) {
    try {
        // Validation runs before any job is cancelled, so invalid input leaves the running
        // observers and countdown as they were.
        val firstName = viewModel.uiState.value.name.validateName()
        val email = viewModel.uiState.value.email.validateEmail()

        // Counts every attempt that passed validation, even if registration fails later.
        viewModel.retryCount++

        viewModel.observeStateJob?.cancel()
        viewModel.observeStateJob = null

        viewModel.observeEventsJob?.cancel()
        viewModel.observeEventsJob = null

        // Always cancel previous job
        viewModel.resendCountdownJob?.cancel()
        viewModel.resendCountdownJob = null

        // Start new countdown
        viewModel.startResendCountdown()

        // Launched separately, so a throw in registerUserData (such as SignUpException) is not
        // caught here, and READY_TO_REGISTER is emitted without waiting.
        // The handler passes such a throw to handleError instead of letting it crash the app.
        viewModel.viewModelScope.launch(CoroutineExceptionHandler { _, e -> if (e is Exception) viewModel.handleError(e) }) {
            registerUserData(
                viewModel = viewModel,
                phone = phone,
                firstName = firstName,
                email = email
            )
        }

        viewModel.verificationEvents.emit(RegistrationState.READY_TO_REGISTER)
    } catch (exception: Exception) {
        viewModel.handleError(exception = exception)
    }
}
