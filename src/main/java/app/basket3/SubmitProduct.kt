package app.basket3

import app.analytics3.AnalyticsScreenEvent.BestsellersEvent
import app.analytics3.AnalyticsScreenEvent.DashboardViewEvent
import app.analytics3.AnalyticsScreenEvent.ValtaliaRecommendedProductsEvent
import app.analytics3.AnalyticsScreenEvent.ProductViewEvent
import app.analytics3.AnalyticsScreenEvent.SuggestedProductsEvent
import app.analytics3.Outcome
import app.exceptions.ApiException
import slider.PromoType

internal suspend fun BasketViewModel.submitProduct(
    ean: String,
    price: Float,
    title: String
) {
    // Failures never escape; they become a dialog flag or a queued error.
    try {
        addProductToBasketInteractor.addProductToBasket(
            ean = ean,
            price = price,
            title = title,
            // Falls back to the product view when the promo type is missing or unknown
            previousScreenType = try {
                // valueOf throws on an unknown label and args!! throws when args is null; both
                // land in the catch below.
                when (PromoType.valueOf(args!!.label)) {
                    PromoType.HOMEPAGE_3 -> DashboardViewEvent
                    PromoType.PRODUCT_3 -> ValtaliaRecommendedProductsEvent
                    PromoType.CART_3 -> SuggestedProductsEvent
                    PromoType.COMPANY_BESTSELLERS -> BestsellersEvent
                    PromoType.COMPANY_SPECIALS -> ProductViewEvent
                }
            } catch (e: Exception) {
                ProductViewEvent
            },
            productListSource = getProductListSource(),
            promoType = getProductListSource().name,
            fromDeepLink = Outcome.Unauthorized
        )
    } catch (e: Exception) {
        // ApiException is treated as a missing delivery address and opens that dialog instead of
        // queuing an error.
        when (e) {
            is ApiException -> state.value = state.value.copy(openAddressNotProvidedDialog = true)
            else -> errorQueueRepository.addError(e)
        }
    }
}
