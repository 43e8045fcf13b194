/*
 * Loads deals into the Home UI state and turns failures into state changes. An `ApiException`
 * raises the address dialog, other exceptions go to the error queue and cancellation is rethrown.
 */
package app.deals

import app.exceptions.ApiException
import app.core.update
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.collectLatest

/** Load the required content to display on the `Home` screen. */
internal class ContentLoader(
    private val viewModel: HomeViewModel,
) {
    suspend operator fun invoke() {
        try {
            // Each emitted deals list replaces the previous one and clears `loading`.
            viewModel.getDealsInteractor.loadDeals().collectLatest { items ->
                viewModel.uiState.update { it.copy(deals = items, loading = false) }
            }
        } catch (exception: Exception) {
            // `CancellationException` is rethrown so that cancelling the caller's coroutine still
            // propagates.
            when (exception) {
                is CancellationException -> throw exception
                is ApiException -> viewModel.uiState.value = ErrorClearState(viewModel.uiState.value)
                else -> viewModel.errorQueueRepository.add(exception)
            }
        } finally {
            // Runs after success, failure or cancellation, so `loading` ends false even if no
            // deals were emitted.
            viewModel.uiState.value = LoadingClearState(viewModel.uiState.value)
        }
    }

    /** On an [ApiException], show the address dialog. */
    private data object ErrorClearState : (DealsState) -> DealsState {

        override fun invoke(state: DealsState): DealsState = state.copy(
            showAddressDialog = true,
        )
    }

    /** When loading has finished, clear the loading flag. */
    private data object LoadingClearState : (DealsState) -> DealsState {

        override fun invoke(state: DealsState): DealsState = state.copy(
            loading = false,
        )
    }
}
