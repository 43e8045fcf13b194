/*
 * Turns an exception into login UI feedback. ErrorSetException and any other exception set
 * smsCodeError, while UnknownHostException goes to the error queue repository and leaves the state
 * untouched.
 */
package app.guestmode

import app.exceptions.ErrorSetException
import java.net.UnknownHostException

class ShowErrorMessage(
    private val e: Exception,
    private val viewModel: LoginViewModel
) {
    operator fun invoke() {
        when (e) {
            is ErrorSetException -> {
                // Only the first error's message is shown. An empty error list or a null message
                // yields "no message".
                val errorMessage = e.errors.firstOrNull()?.message ?: "no message"
                viewModel.state.value =
                    viewModel.state.value.copy(smsCodeError = errorMessage)
            }

            is UnknownHostException -> {
                viewModel.errorQueueRepository.add(e)
            }

            else -> {
                val errorMessage = e.message ?: "no message"
                viewModel.state.value =
                    viewModel.state.value.copy(smsCodeError = errorMessage)
            }
        }
    }
}
