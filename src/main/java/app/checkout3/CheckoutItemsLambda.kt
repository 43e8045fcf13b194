/*
 * Composable receiver lambda that renders CheckoutTips.tipList with the captured tip items,
 * selection callback and two flags.
 */
package app.checkout3

import androidx.compose.runtime.Composable
import app.model.TipItem
import app.checkout.delivery.CheckoutTips

/**
 * ExpandableSectionScope is a type parameter here, so any receiver type fits; tipList gets only
 * the four captured values.
 */
private class CheckoutItemsLambda<ExpandableSectionScope>(
    private val items: List<TipItem>,
    private val onSelect: (TipSource) -> Unit,
    private val isExpanded: Boolean,
    private val showHeader: Boolean
) : @Composable ExpandableSectionScope.() -> Unit {
    @Composable
    override fun ExpandableSectionScope.invoke() {
        CheckoutTips.tipList(items, onSelect, isExpanded, showHeader)
    }
}
