/*
 * Invoking sends attach for item.couponId when checked is false and detach when it is true;
 * checked is fixed at construction, so each instance sends one event kind.
 */
package app.basket7

import app.home.CouponEvent
import app.coupon.Coupon

class CartToggleAction(
    private val checked: Boolean,
    private val onEvent: (CouponEvent) -> Unit,
    private val item: Coupon
) : () -> Unit {

    override fun invoke() {
        onEvent(
            if (!checked)
                CouponEvent.OnAttachCouponFromBasket(item.couponId)
            else
                CouponEvent.OnDetachCouponFromBasket(item.couponId)
        )
    }
}
