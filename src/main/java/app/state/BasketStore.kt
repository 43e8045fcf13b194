/*
 * Exposes a BasketRepository through a single public property and adds no behavior.
 */
package app.state

import basket.BasketRepository

internal class BasketStore(
    val basketRepository: BasketRepository,
)
