package app.search2

import app.analytics3.AnalyticsScreenEvent
import app.analytics3.Outcome
import app.analytics3.ProductListSource
import app.core.update
import app.exceptions.ApiException

class FetchProductsAction(
    private val viewModel: SearchViewModel,
    private val query: String,
    private val threshold: Float,
    private val categoryId: String,
    private val filter: AnalyticsScreenEvent,
    private val sort: Outcome,
    private val source: String
) {
    /**
     * Failures never propagate: API errors only mark the error as dismissed, and all other
     * exceptions are queued.
     */
    suspend fun run() {
        try {
            viewModel.addProductToBasketWithSafetyAddressCheckInteractor.addProductToBasket(
                productId = query,
                quantity = threshold,
                sku = categoryId,
                screenName = filter,
                addedFrom = ProductListSource.SearchSource.instance,
                itemSource = sort,
                basketCustomer = source
            )
        } catch (e: Exception) {
            // This includes any CancellationException, which is queued as an error instead of
            // being rethrown.
            if (e is ApiException) {
                viewModel.uiState.update { it.copy(errorDismissed = true) }
            } else {
                viewModel.errorQueueRepository.addError(e)
            }
        }
    }
}
