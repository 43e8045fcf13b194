package app.search2

import app.core.update
import kotlinx.coroutines.flow.collectLatest

private class SearchFlowCollector(
    private val viewModel: SearchViewModel
) {

    suspend operator fun invoke() {

        // collectLatest cancels an unfinished state update when a newer total arrives, and each
        // total replaces requestState.
        viewModel.basketTotalInteractor.observeTotal().collectLatest { data ->

            viewModel.uiState.update {

                copy(requestState = data)
            }
        }
    }
}
