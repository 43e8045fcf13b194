package app.basket.usecase

import flow.Flow
import app.sort.CacheMode
import app.sort.InventoryRepository
import app.processing2.ProductDisplayableItem

class NewItemsUseCase(
    private val inventoryRepository: InventoryRepository,
    private val updateDisplayableItemProcessingStateInteractor: ProcessingStateMergeInteractor,
) {

    /**
     * Fetches the items cached under CacheMode.NEW and merges processing state into them.
     */
    suspend fun loadNewItems(): Flow<List<ProductDisplayableItem>> {
        val newItems = inventoryRepository.fetchItems(CacheMode.NEW)
        // This calls updateProcessingState, not mergeProcessingState as the basket use case does.
        return updateDisplayableItemProcessingStateInteractor.updateProcessingState(newItems)
    }
}
