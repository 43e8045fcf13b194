/*
 * Composable function object rendering leaveTipSection with its captured tip items, selection
 * callback, expanded flag and header flag, in that order.
 */
package app.checkout3

import androidx.compose.runtime.Composable
import app.model.TipItem

private class CheckoutItemsContentLambda(
    private val items: List<TipItem>,
    private val onSelect: (TipSource) -> Unit,
    private val isExpanded: Boolean,
    private val showHeader: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        leaveTipSection(items, onSelect, isExpanded, showHeader)
    }
}
