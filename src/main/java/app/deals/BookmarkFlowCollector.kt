/*
 * Mirrors the delegate's content-available flow into the `storiesLoaded` field of the view model's
 * UI state, one update per emitted value.
 */
package app.deals

import app.core.update
import kotlinx.coroutines.flow.collectLatest

/**
 * Receive `storiesLoaded` state values that get updated using the
 * [HomeViewModel.storiesLoadedChecker].
 */
internal class BookmarkFlowCollector(
    private val viewModel: HomeViewModel,
) {
    /**
     * Suspends until the flow completes or the caller's coroutine is cancelled.
     */
    suspend operator fun invoke() = viewModel.checkIsStoriesDataLoadedInteractor.storytellerValtaliaListViewDelegateImpl.contentAvailableFlow.collectLatest { initialised ->
        viewModel.uiState.update { state ->
            state.copy(storiesLoaded = initialised)
        }
    }
}
