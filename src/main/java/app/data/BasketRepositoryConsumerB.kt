package app.data

import basketdata.BasketRepository

/**
 * Holds a BasketRepository reference; no behaviour of its own.
 */
class BasketRepositoryConsumerB(
    val basketRepository: BasketRepository,
)
