/*
 * Mirrors each basket total from the interactor's discount flow into the UI state until that flow
 * completes.
 */
package app.shopping

import app.core.update
import kotlinx.coroutines.flow.collectLatest

class PriceObserver(private val viewModel: ShoppingHomeViewModel) {
	suspend fun run() {
		viewModel.getBasketTotalValueInteractor
			.discountFlow()
			.collectLatest { price ->
				viewModel.uiState.update { copy(basketTotalValue = price) }
			}
	}
}
