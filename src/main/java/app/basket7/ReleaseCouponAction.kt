/*
 * Function object for an item's release action. It emits OnSourceSelected(Action.Reset) only for
 * an age-restricted item whose age verification is not already reset, and otherwise does nothing.
 */
package app.basket7

import app.actions.Action
import app.actions.isReset
import app.home.CouponEvent
import app.home.BasketState
import app.processing2.ProductDisplayableItem

class ReleaseCouponAction(
    private val item: ProductDisplayableItem,
    private val state: BasketState,
    private val events: (CouponEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (item.verifyAge) {
            if (!state.ageVerificationState.isReset()) {
                events(CouponEvent.OnSourceSelected(Action.Reset))
            }
        }
    }
}
