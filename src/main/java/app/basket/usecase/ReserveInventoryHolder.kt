package app.basket.usecase

import app.sort.InventoryRepository

/**
 * Stores the inventory repository and the processing state interactor, and has no methods.
 */
internal class ReserveInventoryHolder(
    private val inventoryRepository: InventoryRepository,
    private val updateDisplayableItemProcessingStateInteractor: ProcessingStateMergeInteractor,
)
