package shopping

import app.analytics3.Basket
import basket.BasketRepository
import kotlinx.coroutines.flow.first

/**
 * Empties the basket (the basket screen's clear-basket confirmation) and returns the basket the
 * server answers with.
 */
class ClearBasketInteractor(
    private val basketRepository: BasketRepository,
) {
    suspend fun getCurrentBasket(): Basket? {
        basketRepository.clearBasket()
        return basketRepository.observeBasket().first()
    }
}
