/*
 * Maps an exception to login feedback in the same way as ShowErrorMessage. An UnknownHostException
 * is queued in errorQueueRepository, and any other exception sets smsCodeError in the state.
 */
package app.guestmode

import app.exceptions.ErrorSetException
import java.net.UnknownHostException

class ShowErrorMessageCopy(
    private val e: Exception,
    private val viewModel: LoginViewModel
) {
    operator fun invoke() {
        when (e) {
            is ErrorSetException -> {
                val errorMessage = e.errors.firstOrNull()?.message ?: "no message"
                viewModel.state.value =
                    viewModel.state.value.copy(smsCodeError = errorMessage)
            }

            is UnknownHostException -> {
                viewModel.errorQueueRepository.add(e)
            }

            else -> {
                // Uses the exception's own message, falling back to "no message" when it is null.
                val errorMessage = e.message ?: "no message"
                viewModel.state.value =
                    viewModel.state.value.copy(smsCodeError = errorMessage)
            }
        }
    }
}
