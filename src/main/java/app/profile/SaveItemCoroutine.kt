/*
 * Sends the profile phone to updateProfile with a changed-contact flag, and queues some failures
 * instead of throwing them.
 */
package app.profile

import app.exceptions.ApiException
import app.exceptions.ErrorSetException
import userdata.PhoneNumber
import java.net.UnknownHostException

class SaveItemCoroutine(private val viewModel: ProfileViewModel) {
    suspend operator fun invoke() {
        // Runs only when profile and phone are non-null; for example, an unchanged phone with an
        // edited email passes true.
        viewModel.uiState.value.profile?.phone?.let { number ->
            try {
                // Second argument: true when phone or email differ from the last known values
                viewModel.resendSmsCodeInteractor.updateProfile(
                    PhoneNumber("", number),
                    viewModel.uiState.value.profile?.phone != viewModel.lastPhone || viewModel.uiState.value.profile?.email != viewModel.lastEmail
                )
            } catch (ex: ErrorSetException) {
                // Adding the exception to the queue, rather than rethrowing it, lets the coroutine
                // finish normally; any uncaught exception type still propagates.
                viewModel.errorQueueRepository.add(ex)
            } catch (ex: UnknownHostException) {
                viewModel.errorQueueRepository.add(ex)
            } catch (ex: ApiException) {
                // ignored
            }
        }
    }
}
