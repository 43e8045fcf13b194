package app.data

import basket.BasketRepository

/**
 * Holds the basket repository and exposes no members.
 */
class BasketPriceUseCase(
    private val basketRepository: BasketRepository
) {
    /** The repository that keeps the basket's Picodi choice. */
    val repository: BasketRepository get() = basketRepository
}
