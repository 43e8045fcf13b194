/*
 * Handles the add button for one product. It either adds the product straight away or, when age
 * verification applies, emits a failure carrying the pending add so that it can be replayed after
 * verification.
 */
package app.addresses.ui

import app.actions.Action
import app.analytics3.AnalyticsScreenEvent
import app.analytics3.Outcome
import app.analytics3.ProductListSource
import app.basket3.PromoProductsState
import app.basket3.PromoState
import app.actions.isReset
import app.processing2.ProductDisplayableItem

internal class ProductClickAction(
    private val product: ProductDisplayableItem,
    private val screenState: PromoProductsState,
    private val onEvent: (PromoState) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Example: verifyAge true and isReset() false gives a Failure marked Outcome.Unauthorized.
        // verifyAge false, or isReset() true, skips the check and emits AddProduct.
        val verifyAge = product.verifyAge && !screenState.ageVerificationState.isReset()
        onEvent(
            if (verifyAge) {
                PromoState.Failure(
                    Action.AddProduct(
                        ean = product.ean,
                        title = product.title,
                        price = product.price,
                        source = AnalyticsScreenEvent.ShopRecommendedProductsEvent.instance,
                        addedFrom = ProductListSource.PromoProductsSource.instance,
                        sourceInfo = Outcome.Unauthorized
                    )
                )
            } else {
                PromoState.AddProduct(
                    ean = product.ean,
                    title = product.title,
                    price = product.price
                )
            }
        )
    }
}
