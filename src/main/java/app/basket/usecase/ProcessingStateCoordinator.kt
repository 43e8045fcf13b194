package app.basket.usecase

import app.sort.InventoryRepository

/**
 * Holds the inventory repository and the processing state merger; declares no members.
 */
class ProcessingStateCoordinator(
    private val inventoryRepository: InventoryRepository,
    private val updateDisplayableItemProcessingStateInteractor: ProcessingStateMergeInteractor
)
