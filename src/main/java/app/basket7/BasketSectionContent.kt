/*
 * Composable function object that, when invoked, renders BasketContent with its stored basket
 * state and its event and navigation callbacks.
 */
package app.basket7

import androidx.compose.runtime.Composable
import app.base.BaseModel
import app.home.BasketState
import app.home.CouponEvent

class BasketSectionContent(
    private val basketState: BasketState,
    private val onEvent: (CouponEvent) -> Unit,
    private val onNavigate: (BaseModel) -> Unit,
    private val changed: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        BasketContent(basketState, onEvent, onNavigate)
    }
}
