package app.data

import basketdata.BasketRepository

/**
 * Holds a BasketRepository reference for classes that need only that.
 */
class BasketRepositoryHolder(
    val basketRepository: BasketRepository,
)
