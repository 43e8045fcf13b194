/*
 * Extension on ShoppingHomeViewModel that hands a product to the address-check basket interactor
 * with fixed screen and list-source analytics values and a basket customer tag built from the sort
 * type, so sort type "x" gives "calneFen/x".
 */
package app.shopping

import app.analytics3.AnalyticsScreenEvent
import app.analytics3.Outcome
import app.analytics3.ProductListSource
import app.exceptions.ApiException
import kotlin.coroutines.cancellation.CancellationException

suspend fun ShoppingHomeViewModel.addToBasketCoroutine(
    ean: String,
    price: Float,
    title: String,
    sourceInfo: Outcome,
    sortType: String
) {
    try {
        addProductToBasketWithSafetyAddressCheckInteractor.addProductToBasket(
            productId = ean,
            quantity = price,
            sku = title,
            screenName = AnalyticsScreenEvent.CalneFenEvent.instance,
            addedFrom = ProductListSource.CalneFenSource.instance,
            itemSource = sourceInfo,
            basketCustomer = "calneFen/${sortType}"
        )
    } catch (e: Exception) {
        // This is rethrown so that cancelling the caller's scope still stops the coroutine instead
        // of being treated as a failure.
        if (e is CancellationException) throw e
        // An ApiException opens the address-not-provided dialog, and any other error is queued.
        when (e) {
            is ApiException -> uiState.value =
                uiState.value.copy(openAddressNotProvidedDialog = true)

            else -> errorQueueRepository.add(e)
        }
    }
}
