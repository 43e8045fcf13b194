/*
 * Copies each basket emission into the UI state and clears any pending freebie removal.
 */
package app.home

import kotlinx.coroutines.flow.collectLatest

internal class CollectEntriesJob(
    private val viewModel: BasketViewModel
) {
    suspend operator fun invoke(){
        viewModel.basketFlowProvider.observeBasket().collectLatest { value ->
            val uiState = viewModel.uiState
            uiState.value = uiState.value.copy(
                freebieToRemove = null,
                productDisplayables = value,
                animateItemPlacement = value.size > 1
            )
        }
    }
}
