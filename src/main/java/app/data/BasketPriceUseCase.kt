package app.data

import basket.BasketRepository

/**
 * Holds the basket repository and exposes no members.
 */
class BasketPriceUseCase(
    private val basketRepository: BasketRepository
)
