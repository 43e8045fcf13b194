/*
 * Pairs a list of simple product items with a total price that may be null.
 */
package app.analytics3

import app.processing2.SimpleProductItem

data class BasketDiff(
    val items: List<SimpleProductItem>,
    val totalPrice: Float?
)
