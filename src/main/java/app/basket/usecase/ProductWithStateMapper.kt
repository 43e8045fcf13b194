/*
 * Replaces a product details item's state with the state looked up by its EAN; an item without an
 * EAN, or whose lookup gives null, comes back unchanged.
 */
package app.basket.usecase

import app.processing2.ProductDetailsDisplayableItem
import app.processing2.ProductState

object ProductWithStateMapper : (ProductDetailsDisplayableItem, (String) -> ProductState?) -> ProductDetailsDisplayableItem {
    override fun invoke(
        product: ProductDetailsDisplayableItem,
        transformer: (String) -> ProductState?,
    ): ProductDetailsDisplayableItem {
        val ean = product.product.ean ?: return product
        val productState = transformer(ean)
        if (productState == null) {
            return product
        } else {
            return ProductDetailsDisplayableItem(product.product, productState)
        }
    }
}
