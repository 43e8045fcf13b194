/*
 * Holds a private inventory repository and exposes no other members.
 */
package app.basket.usecase

import app.sort.InventoryRepository

class InventoryHolder(
    private val inventoryRepository: InventoryRepository,
)
