/*
 * Holds one product's display-ready fields for a list entry. The price before promotion, the promo
 * text and the price-per-unit text may be null. Only the remote id, the category names and the
 * recyclable flag have defaults.
 */
package app.processing2

data class ProductDisplayableItem(
    val remoteId: String = "",
    val ean: String,
    val categoryId: Long,
    val categoryName: String = "",
    val parentCategoryId: String = "",
    val parentCategoryName: String = "",
    val title: String,
    val subtitle: String,
    val headline: String,
    val price: Float,
    val priceBeforePromo: Float?,
    val promoText: String?,
    val packInfo: String,
    val imagePath: String,
    val isPromo: Boolean,
    val isNew: Boolean,
    val isCold: Boolean,
    val isHit: Boolean,
    val isBundle: Boolean,
    val isRecyclable: Boolean = false,
    val productState: ProductState,
    val quantity: Int,
    val verifyAge: Boolean,
    val pricePerUnitText: String?
) {
  /**
   * Only productState changes in the returned copy, and the receiver stays as it was, so callers
   * must keep the result.
   */
  fun withProductState(productState: ProductState): ProductDisplayableItem = copy(productState = productState)
}
