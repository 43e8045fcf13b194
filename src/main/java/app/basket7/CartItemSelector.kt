/*
 * Makes the same choice as CartItemEmitter but for removing a unit. Age-restricted items become
 * OnSourceSelected wrapping Action.SubtractProduct, and others become ProductAddedFromSource, each
 * carrying the item's ean, price, title and Outcome.Unauthorized.
 */
package app.basket7

import app.home.BasketState
import app.home.CouponEvent
import app.processing2.ProductDisplayableItem
import app.analytics3.Outcome
import app.actions.Action
import app.actions.isReset

class CartItemSelector(private val cartState: ProductDisplayableItem, private val cartRequest: BasketState, private val onResult: (CouponEvent) -> Unit) : Function0<Unit> {
    override fun invoke() {
        val item = cartState
        // The wrapped branch needs both verifyAge true and ageVerificationState.isReset() false,
        // and if either condition fails the direct event is picked.
        val needsVerification = item.verifyAge && !cartRequest.ageVerificationState.isReset()
        val verify = needsVerification
        onResult(if (verify) {
            CouponEvent.OnSourceSelected(Action.SubtractProduct(item.ean, item.price, item.title, Outcome.Unauthorized))
        } else {
            CouponEvent.ProductAddedFromSource(item.ean, item.price, item.title, Outcome.Unauthorized)
        })
    }
}
