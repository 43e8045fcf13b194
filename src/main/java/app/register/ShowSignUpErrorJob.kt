/*
 * Turns a sign-up failure into a message in the view model's state. An ErrorSetException gives the
 * message of its first error, and any other exception gives its own message, with "no message" as
 * the fallback. The message is written to smsCodeError.
 */
package app.register

import app.exceptions.ErrorSetException
import com.valtalia.domain.base.ErrorDto
import java.net.UnknownHostException

class ShowSignUpErrorJob(val exception: Exception, val viewModel: RegisterViewModel) {
    suspend fun showError() {
        val message = when (exception) {
            is ErrorSetException -> {
                val errorDto: ErrorDto? = exception.errors.firstOrNull()
                errorDto?.message ?: "no message"
            }
            is UnknownHostException -> {
                viewModel.errorQueueRepository.add(exception)
                // Lookup failures are queued instead and leave state untouched.
                return
            }
            else -> exception.message ?: "no message"
        }

        viewModel.state.value = viewModel.state.value.copy(smsCodeError = message)
    }
}
