/*
 * Events the deals screen can emit: adding or scanning a product, picking a category or source, or
 * Idle carrying no data. ProductAdded and ProductScanned carry the same ean, price and title.
 */
package app.deals

import app.actions.Action
import app.analytics3.AnalyticsScreenEvent
import app.analytics3.ProductListSource

sealed class DealsAction {
    class ProductAdded(
        val ean: String,
        val price: Float,
        val title: String,
        val source: AnalyticsScreenEvent,
        val addedFrom: ProductListSource
    ) : DealsAction() {
        /**
         * Every ProductAdded carries the fixed list name "deals".
         */
        val itemListName: String = "deals"
    }

    class ProductScanned(
        val ean: String,
        val price: Float,
        val title: String
    ) : DealsAction()

    class CategorySelected(val type: String) : DealsAction()
    class SourceSelected(val source: Action) : DealsAction()
    object Idle : DealsAction()
}
