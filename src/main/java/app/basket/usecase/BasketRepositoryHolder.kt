/*
 * Wraps a basket repository in a public property for callers to read.
 */
package app.basket.usecase

import basket.BasketRepository

class BasketRepositoryHolder(
    val basketRepository: BasketRepository
)
