/*
 * Sets smsCodeError from an exception, using only the first message of an error set or the
 * exception's own.
 */
package app.account

import app.exceptions.ErrorSetException
import java.net.UnknownHostException

internal suspend fun showFailureMessage(
    throwable: Exception,
    viewModel: RegistrationViewModel,
) {
    val errorMessage = when (throwable) {
        is ErrorSetException -> {
            throwable.errors.firstOrNull()?.message ?: "no message"
        }
        is UnknownHostException -> {
            // Unknown host failures go to the error queue instead, leaving smsCodeError unchanged.
            viewModel.errorQueueRepository.add(exception = throwable)
            return
        }
        else -> throwable.message ?: "no message"
    }

    viewModel.uiState.value = viewModel.uiState.value.copy(
        smsCodeError = errorMessage,
    )
}
