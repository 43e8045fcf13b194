package app.basket.usecase

import app.processing2.ProductDisplayableItem
import app.sort.InventoryRepository
import kotlinx.coroutines.flow.Flow
import slider.PromoType

/**
 * Holds the inventory repository and the processing state merger; invoke gives a promo's products.
 */
class InventoryProcessingCoordinator(
    private val inventoryRepository: InventoryRepository,
    private val updateDisplayableItemProcessingStateInteractor: ProcessingStateMergeInteractor
) {
    // The promo's products with their processing state merged in (SuggestedProductsLoader).
    operator fun invoke(promoType: PromoType): Flow<List<ProductDisplayableItem>> =
        updateDisplayableItemProcessingStateInteractor.mergeFlow(inventoryRepository.getProductsFlow(promoType))
}
