/*
 * Pairs one ProductDetail with the ProductState shown alongside it.
 */
package app.processing2

data class ProductDetailsDisplayableItem(
    val product: ProductDetail,
    val productState: ProductState
)
