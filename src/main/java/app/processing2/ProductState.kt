package app.processing2

/** Stock state of a product for the basket stepper: quantity in the basket and its cap. */
sealed class ProductState {
    abstract val quantity: Int
    abstract val maxQuantity: Int

    fun quantity(): Int = quantity

    fun available(): Int = maxQuantity

    /**
     * isGift is set from the basket item's own quantity cap (ProductStateMerge: maxQuantity > 0), so
     * the stepper reads it as "the per-item limit is reached" (isLimited / isLimitReached).
     */
    data class InStock(
        override val quantity: Int,
        override val maxQuantity: Int,
        val isGift: Boolean = false,
    ) : ProductState() {
        val isLimited: Boolean get() = isGift
        val isLimitReached: Boolean get() = isGift
    }

    data class LimitedStock(override val quantity: Int, override val maxQuantity: Int) : ProductState()

    data class OutOfStock(override val quantity: Int, override val maxQuantity: Int) : ProductState()

    data class BackOrdered(override val quantity: Int, override val maxQuantity: Int) : ProductState()
}
