/*
 * Passes the bestseller products flow through the update-processing interactor and copies each
 * processed result into the screen state's bestsellers field.
 */
package app.checkout2

import kotlinx.coroutines.flow.collectLatest
import slider.PromoType

class BestsellersLoadCollector(private val viewModel: HomeViewModel) {

    
    suspend fun load() {
        // The whole flow goes to process(), and the flow it returns is the one collected.
        viewModel.bestSellersProductsInteractor.inventoryRepository.getProductsFlow(PromoType.BESTSELLERS).let {
            viewModel.bestSellersProductsInteractor.updateProcessingInteractor.process(it)
        }.collectLatest { result ->
            viewModel.screenState.value = viewModel.screenState.value.copy(bestsellers = result)
        }
    }
}
