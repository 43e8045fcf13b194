/*
 * Lazy list item that shows BasketSummary for the basket state and calls onConfirm when its
 * see-details action is clicked.
 */
package app.basket7

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.home.BasketState

@Suppress("unused")
internal class ConfirmButtonItem(
    private val state: BasketState,
    private val onConfirm: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        BasketSummary(basketState = state, onSeeDetailsClicked = onConfirm)
    }
}
