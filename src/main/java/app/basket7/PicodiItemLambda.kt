/*
 * Stores a basket state and event callback, and renders CartScreen.showCartContent with them when
 * invoked from a composable.
 */
package app.basket7

import androidx.compose.runtime.Composable
import app.home.CouponEvent
import app.home.BasketState

class PicodiItemLambda(private val state: BasketState, private val onEvent: (CouponEvent) -> Unit) {
    @Composable
    operator fun invoke() {
        CartScreen.showCartContent(this.state, this.onEvent)
    }
}
