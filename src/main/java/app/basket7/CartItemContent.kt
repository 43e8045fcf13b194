/*
 * Lazy list item that renders BasketCoupons for the given basket state and passes each coupon
 * event unchanged to onEvent.
 */
package app.basket7

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.home.BasketState
import app.home.CouponEvent

@Suppress("unused")
internal class CartItemContent(
    private val state: BasketState,
    private val onEvent: (CouponEvent) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        BasketCoupons(
            basketState = state,
            events = onEvent
        )
    }
}
