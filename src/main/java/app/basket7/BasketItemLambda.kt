/*
 * Composable lazy-list item content that draws BasketComponents.WeightedRow from the stored basket
 * state.
 */
package app.basket7

import app.home.BasketState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class BasketItemLambda(private val state: BasketState) {
    @Composable
    operator fun LazyItemScope.invoke() {
        BasketComponents.WeightedRow(basketState = state)
    }
}
