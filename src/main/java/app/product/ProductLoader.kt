package app.product

import app.core.updateOnMain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ProductLoader(private val viewModel: ProductDetailViewModel) {

    // Load products for the current EAN
    suspend fun CoroutineScope.getProduct() {
        // collectLatest cancels the previous state update when a newer product list arrives, so
        // only the latest list for this EAN is applied.
        viewModel.getRecommendedProductsByEanInteractor
            .invoke(viewModel.ean)
            .collectLatest { products ->
                viewModel.uiState.updateOnMain {
                    // Only similarProducts changes; other fields keep their current values.
                    it.copy(
                        similarProducts = products
                    )
                }
            }
    }

}
