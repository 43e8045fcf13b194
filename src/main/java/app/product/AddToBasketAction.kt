/*
 * Adds a product to the basket from the product detail screen through the view model's basket
 * interactor, always with the product-details list source. Failures never leave invoke: they
 * become a dialog flag or an error-queue entry.
 */
package app.product

import app.analytics3.AnalyticsScreenEvent
import app.analytics3.Outcome
import app.analytics3.ProductListSource
import app.exceptions.ApiException

internal class AddToBasketAction(
    private val viewModel: ProductDetailViewModel,
    private val ean: String,
    private val price: Float,
    private val title: String,
    private val deliveryOption: AnalyticsScreenEvent,
    private val settings: Outcome,
    private val source: String,
) {
    suspend operator fun invoke() {
        try {
            viewModel.addProductToBasketInteractor.addProductToBasket(
                ean, price, title, deliveryOption, ProductListSource.ProductDetailsSource.instance, settings, source
            )
        } catch (e: Exception) {
            // An ApiException only sets openAddressNotProvidedDialog, keeping the rest of the UI
            // state.
            if (e is ApiException) {
                viewModel.uiState.value =
                    viewModel.uiState.value.copy(openAddressNotProvidedDialog = true)
            } else {
                viewModel.errorQueueRepository.add(e)
            }
        }
    }
}
