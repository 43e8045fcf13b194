/*
 * Composable wrapper that draws BasketComponents.BasketItemsList from the stored basket state and
 * scope.
 */
package app.basket7

import app.home.BasketState
import androidx.compose.runtime.Composable
import b0.l0_2

class SummaryRowLambda(
    private val state: BasketState,
    private val scope: l0_2,
    private val flags: Int
) {
    @Composable
    operator fun invoke() {
        BasketComponents.BasketItemsList(state, scope)
    }
}
