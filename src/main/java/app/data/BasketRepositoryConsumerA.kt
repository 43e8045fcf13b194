/*
 * Holds a BasketRepository reference as a public read-only property.
 */
package app.data

import basket.BasketRepository

class BasketRepositoryConsumerA(
    val basketRepository: BasketRepository,
)
