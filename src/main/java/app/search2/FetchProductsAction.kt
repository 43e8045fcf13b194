package app.search2

import app.analytics3.AnalyticsScreenEvent
import app.analytics3.Outcome
import app.analytics3.ProductListSource
import app.core.update
import app.exceptions.ApiException
import kotlin.coroutines.cancellation.CancellationException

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
     * Failures other than cancellation never propagate: API errors only mark the error as dismissed, and all other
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
            // A CancellationException is not queued as an error; it ends the coroutine by
            // being rethrown.
            if (e is CancellationException) throw e
            if (e is ApiException) {
                viewModel.uiState.update { it.copy(errorDismissed = true) }
            } else {
                viewModel.errorQueueRepository.addError(e)
            }
        }
    }
}
