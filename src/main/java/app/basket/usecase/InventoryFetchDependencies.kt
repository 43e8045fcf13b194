/*
 * Holds the inventory repository and an available-quantity provider that the inventory loader
 * receives together.
 */
package app.basket.usecase

import app.basket.availability.AvailableQuantityProvider
import app.sort.InventoryRepository

public class InventoryFetchDependencies(
    public val inventoryRepository: InventoryRepository,
    public val productProcessingStateMerger: AvailableQuantityProvider,
)
