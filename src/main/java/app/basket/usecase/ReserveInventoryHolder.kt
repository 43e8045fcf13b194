package app.basket.usecase

import app.processing2.ProductDisplayableItem
import app.sort.InventoryRepository
import kotlinx.coroutines.flow.Flow
import slider.PromoType

/**
 * Stores the inventory repository and the processing state interactor; [invoke] gives the
 * products of one promo type with each product's processing state merged in.
 */
internal class ReserveInventoryHolder(
    private val inventoryRepository: InventoryRepository,
    private val updateDisplayableItemProcessingStateInteractor: ProcessingStateMergeInteractor,
) {
    operator fun invoke(promoType: PromoType): Flow<List<ProductDisplayableItem>> =
        updateDisplayableItemProcessingStateInteractor.mergeFlow(inventoryRepository.getProductsFlow(promoType))
}
