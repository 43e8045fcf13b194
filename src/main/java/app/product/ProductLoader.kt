package app.product

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

internal class ProductLoader(private val viewModel: ProductDetailViewModel) {

    // Load products for the current EAN
    suspend fun CoroutineScope.getProduct() {
        // collectLatest cancels the previous state update when a newer product list arrives, so
        // only the latest list for this EAN is applied.
        viewModel.getRecommendedProductsByEanInteractor
            .invoke(viewModel.ean)
            .collectLatest { products ->
                withContext(Dispatchers.Main) {
                    // Only recommendedProducts (the also-bought row) changes; other fields keep their current values.
                    viewModel.uiState.value = viewModel.uiState.value.copy(
                        recommendedProducts = products
                    )
                }
            }
    }

}
