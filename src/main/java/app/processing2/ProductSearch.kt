/*
 * Holds the input for fromProductSearch, which reads its five nullable flags as false when they
 * are null and does not copy maxQuantity, id or currency.
 */
package app.processing2

data class ProductSearch(
    val ean: String,
    val title: String,
    val subTitle: String,
    val headLine: String,
    val maxQuantity: Int,
    val isPromo: Boolean?,
    val isNew: Boolean?,
    val isCold: Boolean?,
    val isBundle: Boolean?,
    val isHit: Boolean?,
    val priceBeforePromo: Float,
    val promoText: String?,
    val price: Float,
    val packInfo: String,
    val quantity: Int,
    val imagePath: String,
    val id: Long,
    val currency: String?,
    val verifyAge: Boolean,
    val pricePerUnitText: String?
)
