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
                // Price goes into productTitle and title into packResult here; the outcome is
                // Unauthorized because the age check is still pending.
                DialogEvent.SourceChanged(
                    Action.AddProduct(
                        ean = item.ean,
                        productTitle = item.price,
                        packResult = item.title,
                        fromScreen = AnalyticsScreenEvent.DashboardViewEvent,
                        productItem = ProductListSource.BestsellersSource,
                        packetInfo = Outcome.Unauthorized,
                    ),
                )
            } else {
                // Origin, source and the "bestsellers" tag all describe the bestsellers list on
                // the dashboard, for analytics.
                DialogEvent.AddToBasketEvent(
                    productEAN = item.ean,
                    productPrice = item.price,
                    productName = item.title,
                    origin = AnalyticsScreenEvent.DashboardViewEvent,
                    productsSource = ProductListSource.BestsellersSource,
                    origin2 = "bestsellers",
                )
            },
        )
    }
}
