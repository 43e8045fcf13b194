/*
 * Wraps a single BasketRepository in a public read-only property.
 */
package app.data

import basket.BasketRepository

class BasketRepositoryHolder(
    val basketRepository: BasketRepository,
)
