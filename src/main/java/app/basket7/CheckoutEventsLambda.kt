/*
 * Composable wrapper that renders CouponsHeader, passing the stored flags value as couponCount and
 * forwarding onEvent.
 */
package app.basket7

import app.home.CouponEvent
import androidx.compose.runtime.Composable

class CheckoutEventsLambda(
    private val flags: Int,
    private val onEvent: (CouponEvent) -> Unit,
    private val changed: Int
) {
    @Composable
    operator fun invoke() {
        CouponsHeader(onEvent = onEvent, couponCount = flags)
    }
}
