/*
 * Loads products cached under the HIT cache mode and merges each product's processing state into
 * the stream.
 */
package app.basket.usecase

import app.processing2.ProductDisplayableItem
import app.sort.CacheMode
import app.sort.InventoryRepository
import kotlinx.coroutines.flow.Flow

class ProductsByHitLoader(
    private val inventoryRepository: InventoryRepository,
    private val updateDisplayableItemProcessingStateInteractor: ProcessingStateMergeInteractor
) {
    /**
     * The repository flow is live, so mergeFlow is used. Products whose ean gives no state are
     * left out.
     */
    suspend fun loadProductsFlow(): Flow<List<ProductDisplayableItem>> =
        updateDisplayableItemProcessingStateInteractor.mergeFlow(
            inventoryRepository.observeProducts(
                cacheMode = CacheMode.HIT
            )
        )
}
