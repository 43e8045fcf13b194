/*
 * Actions that slider callbacks hand to onAction: product adds, banner view and click-through
 * reports, and ShowSource, which wraps an app.actions.Action.
 */
package app.promo2

import app.analytics3.AnalyticsScreenEvent
import app.analytics3.ProductListSource

sealed class Action {
    class ShowSource(val source: app.actions.Action): Action()
    class AddProductFromSource(val ean: String, val price: Float, val title: String, val source: AnalyticsScreenEvent): Action()
    class AddProduct(
        val ean: String,
        val price: Float,
        val title: String,
        screenName: AnalyticsScreenEvent,
        addedFrom: ProductListSource = ProductListSource.SliderSource.instance
    ): Action()
    class ViewClick(val redirectUrl: String, val imageLink: String, val creativeSlot: String): Action()
    /**
     * LinkClick fills creativeSlot with the banner's position written as a decimal string.
     */
    class ClickThrough(val redirectUrl: String, val imageLink: String, val creativeSlot: String): Action()
}
