/*
 * Bundles a basket repository and a SyneTor repository together.
 */
package app.data

import basket.BasketRepository
import synetor.SyneTorRepository

class BasketAndSyneTorHolder(
    val basketRepository: BasketRepository,
    val syneTorRepository: SyneTorRepository,
)
