/*
 * Handles a click on a craving product by sending exactly one coupon event. The event either adds
 * the product straight away as a last craving or opens its product details. Both events carry the
 * item's ean, price and title. Only the details event also carries the basket view screen event
 * and the one-last-craving list source.
 */
package app.basket7

import app.actions.Action
import app.actions.isReset
import app.analytics3.AnalyticsScreenEvent
import app.analytics3.ProductListSource
import app.home.BasketState
import app.home.CouponEvent
import app.processing2.ProductDisplayableItem

class CravingItemClick(
    val item: ProductDisplayableItem,
    val state: BasketState,
    val onEvent: (CouponEvent) -> Unit
) : Function0<Unit> {

    override fun invoke() {
        val isVerifyAge: Boolean = item.verifyAge
        val evt: ProductListSource = ProductListSource.OneLastCravingSource.instance
        val evtViewEvent: AnalyticsScreenEvent = AnalyticsScreenEvent.BasketViewEvent.instance
        // The direct add happens only when the item requires age verification and the age state is
        // not reset. An item with `verifyAge` false always opens details, and so does one with
        // `verifyAge` true when the state is reset.
        if (isVerifyAge && !state.ageVerificationState.isReset()) onEvent(
            CouponEvent.OnSourceSelected(
                Action.AddLastCravingProduct(
                    item.ean,
                    item.price,
                    item.title
                )
            )
        )
        else {
            onEvent(
                CouponEvent.ShowProductDetails(
                    item.ean,
                    item.price,
                    item.title,
                    evtViewEvent,
                    evt
                )
            )
        }
    }
}
