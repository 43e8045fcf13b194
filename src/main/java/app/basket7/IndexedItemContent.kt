/*
 * Lazy-list item content that draws one DeliveryFeeRow for the progress-bar step at the given
 * index, with 12 dp top padding.
 */
package app.basket7

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.basket5.BasketProgressBarStep
import app.home.BasketState

class IndexedItemContent(
    val items: List<*>,
    val basketState: BasketState
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // An element that is not a BasketProgressBarStep makes this cast throw ClassCastException,
        // and an index outside items throws IndexOutOfBoundsException.
        val basketProgressBarStep = items[index] as BasketProgressBarStep
        DeliveryFeeRow(
            modifier = Modifier.padding(top = 12.dp),
            index = index,
            step = basketProgressBarStep,
            basketState = basketState
        )
    }
}
