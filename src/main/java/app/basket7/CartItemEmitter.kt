/*
 * Turns a displayed product into a basket add event and passes it to the callback each time it is
 * invoked. Age-restricted items become an OnSourceSelected wrapping Action.AddProduct, and all
 * other items become a direct AddProductToBasket. Both events carry the basket view screen, the
 * recommendation source and Outcome.Unauthorized.
 */
package app.basket7

import app.home.BasketState
import app.home.CouponEvent
import app.processing2.ProductDisplayableItem
import app.analytics3.AnalyticsScreenEvent
import app.analytics3.Outcome
import app.analytics3.ProductListSource
import app.actions.Action
import app.actions.isReset

class CartItemEmitter(private val cartState: ProductDisplayableItem, private val cartRequest: BasketState, private val onResult: (CouponEvent) -> Unit) : Function0<Unit> {
    override fun invoke() {
        val item = cartState
        // Example: verifyAge true with isReset() false gives the wrapped event, while verifyAge
        // false gives the direct event whatever the verification state is.
        val needsVerification = item.verifyAge && !cartRequest.ageVerificationState.isReset()
        val verify = needsVerification
        onResult(if (verify) {
            CouponEvent.OnSourceSelected(Action.AddProduct(item.ean, item.price, item.title, AnalyticsScreenEvent.BasketViewEvent.instance, ProductListSource.ProductRecommendationSource.instance, Outcome.Unauthorized))
        } else {
            CouponEvent.AddProductToBasket(item.ean, item.price, item.title, AnalyticsScreenEvent.BasketViewEvent.instance, ProductListSource.ProductRecommendationSource.instance, Outcome.Unauthorized)
        })
    }
}
