package app.data

import basketdata.BasketRepository

/**
 * Builds a discount flow over the repository's observed basket.
 */
class BasketDiscountFlowProvider(
    val basketRepository: BasketRepository,
) {

    fun discountFlow(): BasketDiscountFlow {
        val source = basketRepository.observeBasket()
        return BasketDiscountFlow(source, this)
    }
}
