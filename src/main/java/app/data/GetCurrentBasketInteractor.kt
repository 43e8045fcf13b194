/*
 * Exposes one BasketRepository, which BasketStateFlowFactory reads to observe the basket.
 */
package app.data

import basket.BasketRepository

class GetCurrentBasketInteractor(
    val basketRepository: BasketRepository,
)
