package app.basket.usecase

import app.processing2.ProductDisplayableItem
import app.sort.InventoryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The products recommended beside a product (by its ean), with their stock and basket state merged in.
 */
internal class ClearanceInventoryHolder(
    private val inventoryRepository: InventoryRepository,
    private val updateDisplayableItemProcessingStateInteractor: ProcessingStateMergeInteractor
) {
    operator fun invoke(ean: String): Flow<List<ProductDisplayableItem>> =
        updateDisplayableItemProcessingStateInteractor.mergeFlow(flow { emit(inventoryRepository.getRecommendedProducts(ean)) })
}
