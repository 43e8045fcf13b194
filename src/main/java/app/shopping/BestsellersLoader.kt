/*
 * Streams bestseller products from the interactor into the UI state, and switches to the main
 * dispatcher for each update.
 */
package app.shopping

import app.core.update
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

class BestsellersLoader(private val viewModel: ShoppingHomeViewModel) {
	suspend fun run() {
		// collectLatest cancels an unfinished update when a newer list arrives.
		viewModel.getBestSellersProductsInteractor
			.process()
			.collectLatest { bestsellers ->
				withContext(Dispatchers.Main) {
					viewModel.uiState.update { copy(bestsellers = bestsellers) }
				}
			}
	}
}
