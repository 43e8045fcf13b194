/*
 * Composable function object that, when invoked, shows the basket events dialog for its stored
 * basket state and event callback.
 */
package app.basket7

import androidx.compose.runtime.Composable
import app.home.BasketState
import app.home.CouponEvent

class BasketBoundaryContent(
    private val changedBits: Int,
    private val basketState: BasketState,
    private val onEvent: (CouponEvent) -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        BasketEventsHost.showBasketEvents(basketState, onEvent)
    }
}
