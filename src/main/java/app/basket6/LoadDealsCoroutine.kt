/*
 * Adds one product to the basket through the view model's interactor and turns failures into UI
 * feedback. An ApiException raises the address-not-provided dialog in the shared view-model state,
 * and any other exception goes to the error queue.
 */
package app.basket6

import app.analytics3.AnalyticsScreenEvent
import app.analytics3.Outcome
import app.analytics3.ProductListSource
import app.core.update
import app.exceptions.ApiException
import kotlin.coroutines.cancellation.CancellationException

internal class LoadDealsCoroutine(
    private val viewModel: BasketViewModel,
    private val ean: String,
    private val weight: Float,
    private val title: String,
    private val source: AnalyticsScreenEvent,
    private val addedFrom: ProductListSource,
    private val itemListName: String,
) {

    suspend operator fun invoke() {
        try {
            viewModel.addProductToBasketWithSafetyAddressCheckInteractor.addProductToBasket(
                productId = ean,
                quantity = weight,
                sku = title,
                screenName = source,
                addedFrom = addedFrom,
                itemSource = Outcome.Unauthorized,
                basketCustomer = itemListName,
            )
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine stops normally instead of being queued as
            // an error.
            if (e is CancellationException) throw e
            when (e) {
                is ApiException -> {
                    // Only the dialog flag changes; showLoading and showError keep their values.
                    viewModel.state.update {
                        it.copy(showAddressNotProvidedDialog = true)
                    }
                }
                else -> viewModel.errorQueueRepository.add(e)
            }
        }
    }
}
