/*
 * Follows the stream of age-verification states. Each new state is first stored in the UI state.
 * Any pending action is then answered with a callback event, and a retry state removes the results
 * that need age verification.
 */
package app.search2

import app.actions.AgeVerificationCallback
import app.actions.DismissAction
import app.actions.RetryAction
import kotlinx.coroutines.flow.collectLatest

class ObserveStateLambda(private val viewModel: SearchViewModel) {

    suspend operator fun invoke() {
        viewModel.getVerificationAgeStateInteractor.repository.getState().collectLatest { action ->
            viewModel.uiState.value = viewModel.uiState.value.copy(ageVerificationState = action)

            // The callback is positive only when the new state is a DismissAction. Every other
            // state answers the pending source as negative.
            viewModel.pendingAction?.let { pending ->
                viewModel.events.emit(
                    AgeVerificationCallback(
                        source = pending,
                        positive = action is DismissAction
                    )
                )
            }
            // Cleared after every state, whether or not an action was pending.
            viewModel.pendingAction = null
            if (action is RetryAction) {
                // Drop the items that still require age verification
                val updatedList = viewModel.uiState.value.queryResult.filterNot { it.verifyAge }
                // Example: with three results, two marked verifyAge, one stays and the old
                // requestState is kept. If all three are marked, the list is empty and the status
                // becomes NO_RESULT.
                val status = if (updatedList.isEmpty()) ListStatus.NO_RESULT else viewModel.uiState.value.requestState
                viewModel.uiState.value = viewModel.uiState.value.copy(
                    queryResult = updatedList,
                    requestState = status
                )
            }
        }
    }
}
