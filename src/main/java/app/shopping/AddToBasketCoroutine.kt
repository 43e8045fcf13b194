package app.shopping

import app.analytics3.AnalyticsScreenEvent
import app.analytics3.Outcome
import app.analytics3.ProductListSource
import app.exceptions.ApiException

suspend fun ShoppingHomeViewModel.addToBasketCoroutine(
    ean: String,
    price: Float,
    title: String,
    sourceInfo: Outcome,
    sortType: String
) {
    // Failures are handled here and never reach the caller.
    try {
        addToBasketInteractor.addProductToBasket(
            ean = ean,
            price = price,
            title = title,
            screenEvent = AnalyticsScreenEvent.CalneFenEvent,
            listSource = ProductListSource.CalneFenSource,
            sourceInfo = sourceInfo,
            analyticsOutcome = "calneFen/${sortType}"
        )
    } catch (e: Exception) {
        // Every ApiException opens the address dialog; any other exception goes to errorQueue.
        when (e) {
            is ApiException -> uiState.value =
                uiState.value.copy(openAddressNotProvidedDialog = true)

            else -> errorQueue.add(e)
        }
    }
}
