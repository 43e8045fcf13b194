/*
 * Renders BasketItemsList with the held basket and list state as a composable lambda, passing the
 * composer it is handed and the stored change flags.
 */
package app.basket7

import androidx.compose.foundation.lazy.LazyListState
import app.home.BasketState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class CheckoutContentUpdate(
    private val state: BasketState,
    private val listState: LazyListState,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {

    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // The `or 1` sets the lowest bit of the stored flags, so 4 is passed as 5 and 5 stays 5.
        BasketItemsList(
            state = state,
            listState = listState,
            composer = composer,
            changedFlags or 1
        )
    }
}
