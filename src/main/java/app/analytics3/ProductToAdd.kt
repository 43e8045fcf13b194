/*
 * Product paired with the BasketOperation to apply; itemInBasketId is nullable here, unlike in the
 * other basket models.
 */
package app.analytics3

data class ProductToAdd(
    val ean: String,
    val price: Float,
    val title: String,
    val itemInBasketId: Int?,
    val basketOperation: BasketOperation,
    val screenName: AnalyticsScreenEvent,
    val addedFrom: ProductListSource,
    val itemSource: Outcome
)
