/*
 * Saves the current profile through the view model's interactor and routes each failure to screen
 * state, invoice state or the error queue. It reads and replaces viewModel.uiState directly.
 * Loading is switched on before the save, and finally switches it off however the save ends.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import app.cydera.mapErrorToState
import app.exceptions.ApiException
import app.exceptions.ErrorSetException
import app.exceptions.InvalidCodeException
import java.net.UnknownHostException
import kotlinx.coroutines.launch

internal class SubmitProfileLambda(
    private val viewModel: ProfileViewModel,
) {
    suspend operator fun invoke() {
        /**
         * Step 1. We take the current profile; without one there is nothing to save.
         */
        val profile = viewModel.uiState.value.profile ?: return
        viewModel.setLoading(true)
        try {
            /**
             * Step 2. We save the profile.
             */
            viewModel.setProfileInteractor.setProfile(
                profile = profile
            )
            /**
             * Step 3. We clear the verification process.
             */
            viewModel.clearVerification()
        } catch (e: ErrorSetException) {
            // Only the first reported error is examined; an empty list gives null, which fails the
            // check below and takes the else branch.
            val error = e.errors.firstOrNull()
            /**
             * Step 4. We check if the error is a CydeRaError.
             */
            if (error?.errorCode == "CydeRaError") {
                viewModel.invoiceState.mapErrorToState(e.errors.firstOrNull())
            } else {
                // When the profile holds a non-blank SMS code, the first error's message is
                // written into screen state; otherwise the exception is queued.
                val needsVerification = viewModel.uiState.value.profile?.smsCode.isNullOrBlank().not()
                if (needsVerification) {
                    viewModel.uiState.value = SetTextLambda(e.errors.firstOrNull()?.message)(viewModel.uiState.value)
                } else {
                    viewModel.errorQueueRepository.add(exception = e)
                }
            }
        } catch (e: UnknownHostException) {
            viewModel.errorQueueRepository.add(exception = e)
        } catch (e: InvalidCodeException) {
            // Reopens the SMS verification dialog, then emits the verification event in a separate
            // coroutine.
            viewModel.uiState.value = SetVerificationStepUpdate(ProfileDialogType.SMS_VERIFICATION)(viewModel.uiState.value)

            viewModel.viewModelScope.launch {
                EmitTrueThird(viewModel).invoke()
            }
        } catch (e: ApiException) {
            // Ignored.
        } finally {
            viewModel.setLoading(isLoading = false)
        }
    }
}
