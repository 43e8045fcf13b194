/*
 * Adds a product to the basket with the category screen as the analytics screen. An ApiException
 * opens the address-not-provided dialog, and any other exception goes to the error queue.
 */
package app.category

import app.analytics3.AnalyticsScreenEvent
import app.analytics3.Outcome
import app.analytics3.ProductListSource
import app.exceptions.ApiException
import app.core.update
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun PromotionViewModel.addProductCoroutine(
    ean: String,
    weight: Float,
    title: String,
    addedFrom: ProductListSource,
    sourceInfo: Outcome,
    viewItemList: String
) {
    try {
        // The screen is fixed here, so every add from this path is reported as coming from the
        // category screen.
        addProductToBasketWithSafetyAddressCheckInteractor.addProductToBasket(
            ean,
            weight,
            title,
            AnalyticsScreenEvent.CategoryEvent.instance,
            addedFrom,
            sourceInfo,
            viewItemList

        )
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops normally instead of being caught by the
        // general branch and queued as an error.
        throw e
    } catch (e: Exception) {
        if (e is ApiException) {
            uiState.update { copy(openAddressNotProvidedDialog = true) }
        } else errorQueueRepository.add(e)
    }
}
