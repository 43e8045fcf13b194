/*
 * Composable wrapper that renders CouponContent with the coupon state and event callback captured
 * at construction.
 */
package app.ui.util

import androidx.compose.runtime.Composable
import app.checkout.CouponAction
import app.checkout.CouponState
import app.coupon3.CouponContent

class CouponItemLambda(
    private val couponState: CouponState,
    private val onEvent: (CouponAction) -> Unit
) {
    @Composable
    operator fun invoke() {
        CouponContent(couponState, onEvent)
    }
}
