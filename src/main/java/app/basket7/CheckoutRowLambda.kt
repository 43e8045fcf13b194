/*
 * Composable wrapper that renders one CouponItem for the stored coupon, passing enabled as
 * isActive and forwarding coupon events to onEvent.
 */
package app.basket7

import app.coupon.Coupon
import app.home.CouponEvent
import androidx.compose.runtime.Composable

class CheckoutRowLambda(
    private val content: Coupon,
    private val enabled: Boolean,
    private val onEvent: (CouponEvent) -> Unit,
    private val flags: Int
) {
    @Composable
    operator fun invoke() {
        CouponItem(c = content, isActive = enabled, onEvent = onEvent)
    }
}
