/*
 * Flags the UI as processing and runs confirmPhoneCode; on failure, sets an SMS code error or
 * queues the exception, then clears the flag.
 */
package app.auth

import androidx.lifecycle.viewModelScope
import app.exceptions.ErrorSetException
import kotlin.collections.firstOrNull as extractDto
import kotlinx.coroutines.launch
import java.net.UnknownHostException

internal suspend fun LoginViewModel.startLoading() {
    try {
        uiState.value =
            uiState.value.copy(
                isProcessing = true,
            )
        confirmPhoneCode()
    } catch (exception: Exception) {
        viewModelScope.launch {
            when (exception) {
                is ErrorSetException -> {
                    // Only the first error in the set is shown, and "no message" is used when the
                    // set is empty or that error's message is null.
                    val errorMessage =
                        exception.errors.extractDto()?.message
                            ?: "no message"
                    uiState.value =
                        uiState.value.copy(
                            smsCodeError = errorMessage,
                        )
                }

                is UnknownHostException -> {
                    // Unknown-host failures go to the error queue instead of the SMS code field.
                    errorQueueRepository.add(exception)
                }

                else -> {
                    val errorMessage = exception.message ?: "no message"
                    uiState.value =
                        uiState.value.copy(
                            smsCodeError = errorMessage,
                        )
                }
            }
        }

        // Clears the flag for every caught exception, whichever branch the launched coroutine
        // takes.
        uiState.value =
            uiState.value.copy(
                isProcessing = false,
            )
    }
}
