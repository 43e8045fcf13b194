/*
 * Adds a product to the basket through the address-checking interactor and tags the call with an
 * analytics screen event chosen from the promo type in args. A CancellationException is rethrown.
 * An ApiException sets the flag that opens the address-not-provided dialog. Any other failure goes
 * to the error queue.
 */
package app.basket3

import app.analytics3.AnalyticsScreenEvent.BestsellersEvent
import app.analytics3.AnalyticsScreenEvent.DashboardViewEvent
import app.analytics3.AnalyticsScreenEvent.ShopRecommendedProductsEvent
import app.analytics3.AnalyticsScreenEvent.ProductViewEvent
import app.analytics3.AnalyticsScreenEvent.SuggestedProductsEvent
import app.analytics3.Outcome
import app.exceptions.ApiException
import slider.PromoType
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun BasketViewModel.submitProduct(
    ean: String,
    price: Float,
    title: String
) {
    try {
        addProductToBasketWithSafetyAddressCheckInteractor.addProductToBasket(
            ean,
            price,
            title,
            // Falls back to the product view when the promo type is missing or unknown
            try {
                // A null args throws from !! and an unmatched label throws from valueOf, and the
                // catch below handles both.
                when (PromoType.valueOf(args!!.label)) {
                    PromoType.HOMEPAGE_3 -> DashboardViewEvent.instance
                    PromoType.PRODUCT_3 -> ShopRecommendedProductsEvent.instance
                    PromoType.CART_3 -> SuggestedProductsEvent.instance
                    PromoType.COMPANY_BESTSELLERS -> BestsellersEvent.instance
                    // COMPANY_SPECIALS gives the same event as the else branch.
                    PromoType.COMPANY_SPECIALS -> ProductViewEvent.instance
                    else -> ProductViewEvent.instance
                }
            } catch (e: Exception) {
                ProductViewEvent.instance
            },
            productListSource(),
            Outcome.Unauthorized,
            productListSource().name
        )
    } catch (e: Exception) {
        // Rethrowing stops coroutine cancellation from being swallowed and reported as an ordinary
        // error.
        if (e is CancellationException) throw e
        when (e) {
            is ApiException -> state.value = state.value.copy(openAddressNotProvidedDialog = true)
            else -> errorQueueRepository.addError(e)
        }
    }
}
