package app.search2

import app.core.update
import kotlinx.coroutines.flow.collectLatest

class SearchFlowCollector(
    private val viewModel: SearchViewModel
) {

    suspend operator fun invoke() {

        // collectLatest cancels an unfinished state update when a newer total arrives, and each
        // total replaces basketTotalValue.
        viewModel.getBasketTotalValueInteractor.discountFlow().collectLatest { data ->

            viewModel.uiState.update {

                copy(basketTotalValue = data)
            }
        }
    }
}
