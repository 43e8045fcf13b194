package app.basket.usecase

import app.basket.availability.AvailableQuantityProvider
import app.sort.InventoryRepository

/**
 * Stores the repository and the quantity provider, and has no methods.
 */
class ProductMergeHolder(
    private val inventoryRepository: InventoryRepository,
    private val productProcessingStateMerger: AvailableQuantityProvider,
)
