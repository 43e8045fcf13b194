/*
 * Each invocation sends a ProductClicked event to onOpenDetail, built from the item's ean, price
 * and title and tagged with the bestsellers analytics event. This path has no verifyAge branch.
 */
package app.categories

import app.analytics3.AnalyticsScreenEvent
import app.checkout2.DialogEvent
import app.processing2.ProductDisplayableItem

private class ItemSelectionAction(
    private val onOpenDetail: (DialogEvent) -> Unit,
    private val item: ProductDisplayableItem,
) : () -> Unit {
    override fun invoke() {
        onOpenDetail(
            DialogEvent.ProductClicked(
                ean = item.ean,
                price = item.price,
                title = item.title,
                source = AnalyticsScreenEvent.BestsellersEvent.instance,
            ),
        )
    }
}
