/*
 * Holds the basket repository and declares no members of its own.
 */
package app.data

import basket.BasketRepository

class BasketCheckoutUseCase(
    private val basketRepository: BasketRepository
)
