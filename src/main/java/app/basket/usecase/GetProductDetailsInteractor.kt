/*
 * Exposes its inventory repository publicly; product detail emission fetches details through it.
 */
package app.basket.usecase

import app.sort.InventoryRepository

class GetProductDetailsInteractor(
    val inventoryRepository: InventoryRepository,
)
