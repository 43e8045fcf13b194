/*
 * Sealed set of ways deal details can be opened: empty, from an action, after adding a product, or
 * for an unavailable product, so a `when` can cover every case.
 */
package app.basket6

import app.actions.Action
import app.analytics3.AnalyticsScreenEvent
import app.analytics3.ProductListSource

sealed class DealDetailsSource {
    object EmptyDeal : DealDetailsSource()

    class SourceDeal(val source: Action) : DealDetailsSource()

    class AddedDeal(
        val ean: String,
        val price: Float,
        val title: String,
        val source: AnalyticsScreenEvent,
        val addedFrom: ProductListSource
    ) : DealDetailsSource() {
        /**
         * Fixed for every added deal; not a constructor argument, so callers can't change it.
         */
        val itemListName: String = "deals"
    }

    class UnavailableDeal(
        val ean: String,
        val price: Float,
        val title: String,
        source: AnalyticsScreenEvent,
    ) : DealDetailsSource()
}
