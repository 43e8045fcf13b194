/*
 * Per-product quantity record keyed by EAN, with a maximum and an available count.
 */
package app.basket.availability

data class AvailableQuantity(
    val ean: String,
    val maxQuantity: Int,
    val quantityAvailable: Int,
)
