/*
 * Models user actions as a sealed hierarchy: actions without arguments are singleton objects,
 * while the rest are data classes holding what a handler needs, such as an EAN, price, title and
 * analytics context. Because the class is sealed, a when over Action can be exhaustive without an
 * else branch.
 */
package app.actions

import app.analytics3.AnalyticsScreenEvent
import app.analytics3.Outcome
import app.analytics3.ProductListSource

sealed class Action {
    object Open : Action()
    object Close : Action()
    data class Product(val productEan: String) : Action()
    data class AddProduct(
        val ean: String,
        val price: Float,
        val title: String,
        val source: AnalyticsScreenEvent,
        val addedFrom: ProductListSource,
        val sourceInfo: Outcome,
    ) : Action()

    data class SubtractProduct(
        val ean: String,
        val price: Float,
        val title: String,
        val sourceInfo: Outcome,
    ) : Action()

    /**
     * Callers passing only ean, price and title get the basket view screen and the last-craving
     * list source by default.
     */
    data class AddLastCravingProduct(
        val ean: String,
        val price: Float,
        val title: String,
        val screenName: AnalyticsScreenEvent = AnalyticsScreenEvent.BasketViewEvent.instance,
        val addedFrom: ProductListSource = ProductListSource.OneLastCravingSource.instance,
    ) : Action()

    data class SubtractLastCravingProduct(
        val ean: String,
        val price: Float,
        val title: String,
    ) : Action()

    data class Slider(val deepLink: String? = null) : Action()
    data class SpecialCategory(val code: String) : Action()
    object Reset : Action()
    object Refresh : Action()
    object Dismiss : Action()
    data class Category(val categoryKey: Long?) : Action()
}
