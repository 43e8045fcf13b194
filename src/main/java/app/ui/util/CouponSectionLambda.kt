/*
 * Composable wrapper that calls couponList with the coupon state and event callback captured at
 * construction, each time it is invoked.
 */
package app.ui.util

import androidx.compose.runtime.Composable
import app.checkout.CouponAction
import app.checkout.CouponState
import app.coupon3.couponList

class CouponSectionLambda(
    private val couponState: CouponState,
    private val onEvent: (CouponAction) -> Unit
) {
    @Composable
    operator fun invoke() {
        couponList(couponState, onEvent)
    }
}
