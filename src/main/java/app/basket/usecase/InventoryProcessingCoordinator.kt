package app.basket.usecase

import app.sort.InventoryRepository

/**
 * Holds the inventory repository and the processing state merger; declares no members.
 */
class InventoryProcessingCoordinator(
    private val inventoryRepository: InventoryRepository,
    private val updateDisplayableItemProcessingStateInteractor: ProcessingStateMergeInteractor
)
