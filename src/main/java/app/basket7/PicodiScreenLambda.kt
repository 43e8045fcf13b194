/*
 * Invoking an instance from a composable renders CartScreen.showCartContent with the captured
 * basket state and event callback.
 */
package app.basket7

import androidx.compose.runtime.Composable
import app.home.BasketState
import app.home.CouponEvent

class PicodiScreenLambda(private val state: BasketState, private val onEvent: (CouponEvent) -> Unit) {
    @Composable
    operator fun invoke() {
        CartScreen.showCartContent(this.state, this.onEvent)
    }
}
