/*
 * Adds one product to the basket through addProductToBasket, tagging the call with the basket view
 * screen event and a Cancelled outcome as item source. No Exception leaves invoke: an ApiException
 * sets isToastDisplay in the UI state, and any other Exception goes to reportError.
 */
package app.home

import app.analytics3.AnalyticsScreenEvent
import app.analytics3.Outcome
import app.analytics3.ProductListSource
import app.exceptions.ApiException

class LoadPageAction(
    private val owner: BasketViewModel,
    private val productId: String,
    private val imageScale: Float,
    private val search: String,
    private val enrichedBasket: ProductListSource
) {
    suspend operator fun invoke() {
        try {
            val screenEvent = AnalyticsScreenEvent.BasketViewEvent.instance
            val addProductToBasketEventParam = Outcome.Cancelled
            // The search text is sent as sku and imageScale as quantity, while enrichedBasket
            // fills both addedFrom and, through its name, basketCustomer.
            owner.addProductToBasket.addProductToBasket(
                productId = productId,
                quantity = imageScale,
                sku = search,
                screenName = screenEvent,
                addedFrom = enrichedBasket,
                itemSource = addProductToBasketEventParam,
                basketCustomer = enrichedBasket.name,
            )
        } catch (e: Exception) {
            if (e is ApiException) {
                val basketItemError = owner.uiState.value
                owner.uiState.value = basketItemError.copy(
                    isToastDisplay = true
                )
            } else {
                owner.reportError(e)
            }
        }
    }
}
