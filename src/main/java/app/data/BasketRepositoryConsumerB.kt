/*
 * Carries one BasketRepository as a public, read-only val.
 */
package app.data

import basket.BasketRepository

class BasketRepositoryConsumerB(
    val basketRepository: BasketRepository,
)
