package app.basket.usecase

import app.repository.BasketRepository

/**
 * Exposes the basket repository publicly; declares no members of its own.
 */
class BasketRepositoryHolder(
    val basketRepository: BasketRepository
)
