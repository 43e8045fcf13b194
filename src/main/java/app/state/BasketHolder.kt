/*
 * Wraps a BasketRepository for callers and adds no behavior of its own.
 */
package app.state

import basket.BasketRepository

internal class BasketHolder(
    val basketRepository: BasketRepository,
)
