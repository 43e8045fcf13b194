package app.basket.usecase

import kotlinx.coroutines.flow.Flow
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
        // Merges the stock and basket state into the items, as the basket use case does.
        return updateDisplayableItemProcessingStateInteractor.mergeProcessingState(promoItems)
    }
}
