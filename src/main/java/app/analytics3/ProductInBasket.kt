/*
 * Minimal basket line: EAN, basket line id, quantity and its Outcome source.
 */
package app.analytics3

data class ProductInBasket(
    val ean: String,
    val itemInBasketId: Int,
    val quantity: Int,
    val itemSource: Outcome
)
