package app.processing2

/** Stock state of a product for the basket stepper: quantity in the basket and its cap. */
sealed class ProductState {
    abstract val quantity: Int
    abstract val maxQuantity: Int

    fun quantity(): Int = quantity

    fun available(): Int = maxQuantity

    data class InStock(
        override val quantity: Int,
        override val maxQuantity: Int,
        val isGift: Boolean = false,
    ) : ProductState()

    data class LimitedStock(override val quantity: Int, override val maxQuantity: Int) : ProductState()

    data class OutOfStock(override val quantity: Int, override val maxQuantity: Int) : ProductState()

    data class BackOrdered(override val quantity: Int, override val maxQuantity: Int) : ProductState()
}
