/*
 * Wraps an inventory repository in a public read-only property for callers.
 */
package app.basket.usecase

import app.sort.InventoryRepository

class InventoryQueryInteractor(
    val inventoryRepository: InventoryRepository
)
