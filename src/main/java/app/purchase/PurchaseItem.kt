/*
 * Holds the data for one purchased item, where only ean and headline may be null and every other
 * field is required.
 */
package app.purchase

data class PurchaseItem (
    val ean: String?,
    val headline: String?,
    val quantity: Int,
    val price: Float,
    val screenName: String,
    val addedFrom: String,
    val viewItemList: String,
    val parentCategoryId: Long,
    val subCategoryId: Long
)
