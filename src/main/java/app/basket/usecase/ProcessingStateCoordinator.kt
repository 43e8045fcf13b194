package app.basket.usecase

import app.processing2.ProductDisplayableItem
import app.sort.InventoryRepository
import kotlinx.coroutines.flow.Flow
import slider.PromoType

/**
 * Holds the inventory repository and the processing state merger. The buy-it-again screen reads its
 * bestsellers through [process] (app/shopping/BestsellersLoader.kt).
 */
class ProcessingStateCoordinator(
    private val inventoryRepository: InventoryRepository,
    private val updateDisplayableItemProcessingStateInteractor: ProcessingStateMergeInteractor
) {
    /** The cached bestsellers, each with its current processing state merged in. */
    fun process(): Flow<List<ProductDisplayableItem>> =
        updateDisplayableItemProcessingStateInteractor.mergeFlow(inventoryRepository.getProductsFlow(PromoType.BESTSELLERS))
}
