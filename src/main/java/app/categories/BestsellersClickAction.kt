/*
 * Turns a tap on a bestsellers product into one dialog event for onOpenDetail. If the item is
 * age-restricted and the selection is not reset, the event is a SourceChanged wrapping an
 * AddProduct action; otherwise it is an AddToBasketEvent. Both events carry the item's ean, price
 * and title, plus the dashboard and bestsellers analytics sources.
 */
package app.categories

import app.actions.Action
import app.actions.UiAction
import app.actions.isReset
import app.checkout2.DialogEvent
import app.analytics3.AnalyticsScreenEvent
import app.analytics3.Outcome
import app.analytics3.ProductListSource
import app.processing2.ProductDisplayableItem

private class BestsellersClickAction(
    private val item: ProductDisplayableItem,
    private val selection: UiAction,
    private val onOpenDetail: (DialogEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onOpenDetail(
            if (item.verifyAge && !selection.isReset()) {
                // For example, verifyAge true with a non-reset selection lands here, while
                // verifyAge false or a reset selection takes the else branch.
                DialogEvent.SourceChanged(
                    Action.AddProduct(
                        ean = item.ean,
                        price = item.price,
                        title = item.title,
                        source = AnalyticsScreenEvent.DashboardViewEvent.instance,
                        addedFrom = ProductListSource.BestsellersSource.instance,
                        sourceInfo = Outcome.Unauthorized,
                    ),
                )
            } else {
                DialogEvent.AddToBasketEvent(
                    ean = item.ean,
                    price = item.price,
                    title = item.title,
                    source = AnalyticsScreenEvent.DashboardViewEvent.instance,
                    addedFrom = ProductListSource.BestsellersSource.instance,
                    itemListName = "bestsellers",
                )
            },
        )
    }
}
