package app.home

import kotlinx.coroutines.flow.collectLatest

internal class CollectEntriesJob(
    private val viewModel: BasketViewModel
) {
    suspend operator fun invoke(){
        tx.h_2.h(viewModel.productDisplayableFlow()).collectLatest { value ->
            val uiState = viewModel.uiState
            uiState.value = uiState.value.copy(
                selectedBasketItem = null,
                basketItems = value,
                canEmpty = value.size > 1
            )
        }
    }
}
