package app.basket.usecase

import kotlinx.coroutines.flow.Flow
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
        // Merges the stock and basket state into the items, as the basket use case does.
        return updateDisplayableItemProcessingStateInteractor.mergeProcessingState(newItems)
    }
}
