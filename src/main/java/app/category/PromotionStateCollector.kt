/*
 * Copies each value of the stories content-available flow into the view model's UI state as
 * storiesDataLoaded. collect() stays suspended until the flow completes or its coroutine is
 * cancelled.
 */
package app.category

import app.core.update
import kotlinx.coroutines.flow.collectLatest

class PromotionStateCollector(
    private val viewModel: PromotionViewModel
) {

    suspend fun collect() {
        viewModel.checkIsStoriesDataLoadedInteractor
            .storytellerValtaliaListViewDelegateImpl
            .contentAvailableFlow
            .collectLatest { dataLoaded ->
                viewModel.uiState.update { state ->
                    state.copy(
                        storiesDataLoaded = dataLoaded
                    )
                }
            }
    }
}
