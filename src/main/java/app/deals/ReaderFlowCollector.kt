/*
 * Copies each age-verification state into the UI state. When that state is a `DismissAction` and a
 * source is pending, it also emits a positive `AgeVerificationCallback` for that source.
 */
package app.deals

import app.actions.AgeVerificationCallback
import app.actions.DismissAction
import app.core.update
import kotlinx.coroutines.flow.collectLatest

/**
 * Receive `ageVerification` state values that get updated using the
 * `ageVerificationStateInteractor`.
 */
internal class ReaderFlowCollector(
    private val viewModel: HomeViewModel,
) {
    suspend operator fun invoke() = viewModel.getVerificationAgeStateInteractor.repository.getState().collectLatest { stateUiState ->
        viewModel.uiState.update { it.copy(ageVerification = stateUiState) }
        if (stateUiState is DismissAction) viewModel.pendingSource?.let { source ->
            viewModel.eventChannel.emit(AgeVerificationCallback(
                source = source,
                positive = true,
            ))
        }
        // Cleared after every emission, whether or not a callback was sent, so the first state to
        // arrive consumes a stored source.
        viewModel.pendingSource = null
    }
}
