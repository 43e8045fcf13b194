package app.product

import app.core.update
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import slider.PromoType

/**
 * The product being viewed is dropped from the suggestions so it never recommends itself.
 */
internal class SuggestedProductsLoader(private val viewModel: ProductDetailViewModel) {

    // Suggested Products list
    suspend fun CoroutineScope.getSuggestedProducts() {
        // Flow to fetch suggested products
        viewModel.getSuggestedProductsInteractor.invoke(promoType = PromoType.SUGGESTED)
            // collect the flow
            .collectLatest {
                // Update the view model state
                viewModel.uiState.update { state ->
                    state.copy(suggestedProducts = it.filterTo(arrayListOf()) { it.ean != state.ean })
                }
            }
    }

}
