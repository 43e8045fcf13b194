/*
 * Searches the inventory by text and returns the matching products with their processing state
 * merged in.
 */
package app.basket.usecase

import app.processing2.ProductDisplayableItem
import app.sort.InventoryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ProductSearchInteractor(
    private val inventoryRepository: InventoryRepository,
    private val updateDisplayableItemProcessingStateInteractor: ProcessingStateMergeInteractor,
) {
    suspend fun searchProducts(query: String): Flow<List<ProductDisplayableItem>> {
        // Queries shorter than two characters yield an empty result
        if (query.length < 2) {
            // For example, the query "a" has length 1, so it gets a single empty list and the
            // repository is never queried.
            return flow<List<ProductDisplayableItem>> { emit(emptyList()) }
        }
        // Search results arrive as a fixed list, so they go through mergeProcessingState. Products
        // with no state for their ean are dropped.
        return updateDisplayableItemProcessingStateInteractor.mergeProcessingState(inventoryRepository.searchProducts(query))
    }

}
