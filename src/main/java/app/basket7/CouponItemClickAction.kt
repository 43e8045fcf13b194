/*
 * Click handler for a product item that picks one CouponEvent from the item's age flag and the
 * basket's age verification state, then sends it through events.
 */
package app.basket7

import app.actions.Action
import app.actions.isReset
import app.home.CouponEvent
import app.home.BasketState
import app.processing2.ProductDisplayableItem

class CouponItemClickAction(
    private val item: ProductDisplayableItem,
    private val state: BasketState,
    private val events: (CouponEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        val verifyAge = item.verifyAge
        val description = item.title
        val price = item.price
        val ean = item.ean

        // An age-restricted item goes through OnSourceSelected with SubtractLastCravingProduct
        // only when verification is not reset. For example, verifyAge false always yields
        // ProductAdded, whatever the state.
        val event = if (verifyAge && !state.ageVerificationState.isReset()) {
            CouponEvent.OnSourceSelected(Action.SubtractLastCravingProduct(ean, price, description))
        } else {
            CouponEvent.ProductAdded(ean, description, price)
        }

        events(event)
    }
}
