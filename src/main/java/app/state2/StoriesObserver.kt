/*
 * Mirrors a Boolean flow from the view model's delegate into the view model's state, negated: each
 * emitted value v sets state to LatestDealsState(!v), so true yields LatestDealsState(false).
 * Because collectLatest runs for as long as the flow is active, observe stays suspended that long.
 */
package app.state2

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest

class StoriesObserver(
    private val viewModel: StoriesViewModel
) {

    suspend fun observe() {
        viewModel.
        checkIsStoriesDataLoadedInteractor.
        storytellerValtaliaListViewDelegateImpl.
        contentAvailableState
            .collectLatest(LoadedFlagCollector(viewModel)::emit)
    }

    class LoadedFlagCollector(
        private val viewModel: StoriesViewModel
    ) : FlowCollector<Boolean> {

        class FlagNegationUpdate(
            private val flag: Boolean
        ) : (LatestDealsState) -> LatestDealsState {

            override fun invoke(
                state: LatestDealsState
            ): LatestDealsState =
                LatestDealsState(!flag)
        }

        override suspend fun emit(value: Boolean) {

            // Reads and replaces state.value in one step; FlagNegationUpdate ignores the previous
            // state and uses only the emitted flag.
            viewModel.state.value =
                FlagNegationUpdate(
                    flag = value
                )(viewModel.state.value)
        }
    }
}
