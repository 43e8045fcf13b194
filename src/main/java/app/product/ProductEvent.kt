/*
 * Defines a closed set of product events, so a `when` over ProductEvent can handle every case
 * without an else branch.
 */
package app.product

import app.actions.Action
import app.analytics3.AnalyticsScreenEvent
import app.analytics3.Outcome

sealed class ProductEvent {
    object ConfirmEvent : ProductEvent()

    class SourceEvent(
        val source: Action,
    ) : ProductEvent()

    /**
     * Carries the EAN text exactly as given, with no check on its format.
     */
    class AddProductByEan(
        val eanString: String,
    ) : ProductEvent()

    /**
     * Unlike SubtractProduct, it also carries the screen source and item-list name.
     */
    data class AddProduct(
        val ean: String,
        val price: Float,
        val title: String,
        val source: AnalyticsScreenEvent,
        val sourceInfo: Outcome,
        val viewItemList: String,
    ) : ProductEvent()

    data class SubtractProduct(
        val ean: String,
        val price: Float,
        val title: String,
        val sourceInfo: Outcome,
    ) : ProductEvent()

    object ClearAllEvent : ProductEvent()

    object CancelEvent : ProductEvent()
}
