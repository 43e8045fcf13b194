/*
 * Function object that emits CouponEvent.OnAddMoreProductsClicked each time it is invoked.
 */
package app.basket7

import app.home.CouponEvent

class EventEmitAction(
    private val events: (CouponEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        events(CouponEvent.OnAddMoreProductsClicked)
    }
}
