/*
 * Basket line as built by ItemInBasket.toDisplayable, with imagePath already joined to its base
 * and productState supplied by the caller.
 */
package app.analytics3

import app.processing2.ProductState

data class ItemInBasketDisplayable(
    val ean: String,
    val itemInBasketId: Int,
    val title: String,
    val packInfo: String?,
    val price: Float,
    val imagePath: String,
    val isFreebie: Boolean,
    val productState: ProductState,
    val isPromo: Boolean,
    val priceBeforePromo: Float?,
    val quantity: Int,
    val verifyAge: Boolean
)
