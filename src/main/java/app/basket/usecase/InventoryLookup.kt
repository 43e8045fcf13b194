/*
 * Holds an inventory repository and exposes it as a public property.
 */
package app.basket.usecase

import app.sort.InventoryRepository

class InventoryLookup(
    val inventoryRepository: InventoryRepository,
)
