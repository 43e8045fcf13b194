package app.basket.usecase

import flow.Flow
import app.sort.CacheMode
import app.sort.InventoryRepository
import app.processing2.ProductDisplayableItem

class PromoItemsUseCase(
    private val inventoryRepository: InventoryRepository,
    private val updateDisplayableItemProcessingStateInteractor: ProcessingStateMergeInteractor,
) {

    /**
     * Fetches the items cached under CacheMode.PROMO and merges processing state into them.
     */
    suspend fun loadPromoItems(): Flow<List<ProductDisplayableItem>> {
        val promoItems = inventoryRepository.fetchItems(CacheMode.PROMO)
        // This calls updateProcessingState, not mergeProcessingState as the basket use case does.
        return updateDisplayableItemProcessingStateInteractor.updateProcessingState(promoItems)
    }
}
