/*
 * Copies each age-verification state from the repository into screen state and, on a dismissal,
 * replays the stored pending action through the view model's channel.
 */
package app.basket6

import app.actions.AgeVerificationCallback
import app.actions.DismissAction
import app.core.update
import kotlinx.coroutines.flow.collectLatest

internal class ObserveAgeVerificationCoroutine(private val viewModel: BasketViewModel) {

    suspend operator fun invoke() {
        viewModel.getVerificationAgeStateInteractor.repository.getState().collectLatest { verificationState ->
            viewModel.state.update { state ->
                state.copy(ageVerificationState = verificationState)
            }

            if (verificationState is DismissAction) {
                viewModel.pendingAction?.let {
                    viewModel.channel.emit(AgeVerificationCallback(it, true))
                }
            }

            // Cleared after each state that runs to the end, whether or not it was a dismissal.
            viewModel.pendingAction = null
        }
    }
}
