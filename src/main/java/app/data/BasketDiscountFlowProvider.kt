package app.data

import basket.BasketRepository

class BasketDiscountFlowProvider(
    val basketRepository: BasketRepository,
) {

    /**
     * Each call gets a new observeBasket() stream and wraps it in a new BasketDiscountFlow.
     */
    fun discountFlow(): BasketDiscountFlow {
        val source = basketRepository.observeBasket()
        return BasketDiscountFlow(source, this)
    }
}
