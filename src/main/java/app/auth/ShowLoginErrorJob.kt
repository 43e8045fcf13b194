/*
 * Shows a login failure as smsCodeError, using the first error of an ErrorSetException or the
 * exception's own message. An UnknownHostException is queued instead, leaving the state unchanged.
 */
package app.auth

import app.exceptions.ErrorSetException
import java.net.UnknownHostException

internal fun LoginViewModel.showLoginError(exception: Exception) {
    val errorMessage = if (exception is ErrorSetException) {
        exception.errors.firstOrNull()?.message ?: "no message"
    } else if (exception is UnknownHostException) {
        errorQueueRepository.add(exception)
        return
    } else {
        exception.message ?: "no message"
    }
    uiState.value = uiState.value.copy(smsCodeError = errorMessage)
}
