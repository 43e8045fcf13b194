/*
 * Queued product with price, title, quantity and a nullable processingQuantity. It also carries
 * adding and processing flags, screen, list source, outcome and category ids.
 */
package app.analytics3

data class ProductInQueue(
    val ean: String,
    val price: Float,
    val title: String,
    val itemInBasketId: Int,
    val quantity: Int,
    val processingQuantity: Int?,
    val initialAdding: Boolean,
    val isProcessing: Boolean,
    val screenName: AnalyticsScreenEvent,
    val addedFrom: ProductListSource,
    val itemSource: Outcome,
    val parentCategoryId: Long,
    val subCategoryId: Long
)
