/*
 * Builds the header entry for a lazy list. When invoked from an item scope, it draws BasketSummary
 * for the basket state inside a row painted with the divider style's background and passes the
 * close callback through.
 */
package app.basket7

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.home.BasketState
import ui.SearchDividerStyle

class CheckoutHeaderItem(
    private val state: BasketState,
    private val onCloseClick: () -> Unit
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        // RectangleShape makes the background fill the row's full bounds with square corners.
        Row(
            modifier = Modifier.background(SearchDividerStyle.backgroundColor, RectangleShape)
        ) {
            BasketSummary(
                basketState = state,
                onCloseClick
            )
        }
    }
}
