/*
 * Back-click handler that first navigates to BaseModel.DefaultInstance, then sends the basket's
 * coupons. When basket is null it sends an empty list instead of skipping the send.
 */
package app.ui.util

import app.base.BaseModel
import app.checkout.CouponState
import app.coupon.Coupon

class SendCouponLambda(
    private val navigation: (BaseModel) -> Unit,
    private val couponState: CouponState,
    private val onSendCoupon: (List<Coupon>) -> Unit
) : () -> Unit {
    override fun invoke() {
        navigation(BaseModel.DefaultInstance)
        onSendCoupon(couponState.basket?.coupons ?: emptyList())
    }
}
