package app.deals

import app.core.update
import kotlinx.coroutines.flow.collectLatest

/**
 * Receive `basketTotal` state values that get updated using the [HomeViewModel.basketTotalInteractor].
 */
internal class ProgressFlowCollector(
    private val viewModel: HomeViewModel,
) {
    /**
     * collectLatest drops work for a stale total; each emitted value, including null, overwrites
     * basketTotal.
     */
    suspend operator fun invoke() = viewModel.getBasketTotalValueInteractor.discountFlow().collectLatest { total ->
        viewModel.uiState.update {
            it.copy(basketTotal = total)
        }
    }
}
