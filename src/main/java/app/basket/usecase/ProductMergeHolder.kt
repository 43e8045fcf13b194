package app.basket.usecase

import app.basket.availability.AvailableQuantityProvider
import app.sort.InventoryRepository
import kotlinx.coroutines.flow.Flow
import slider.SliderItem

/**
 * Stores the repository and the quantity provider; gives the home slider's items.
 */
class ProductMergeHolder(
    private val inventoryRepository: InventoryRepository,
    private val productProcessingStateMerger: AvailableQuantityProvider,
) {
    /** The slider's items, each product with its current state (a product without one is dropped). */
    operator fun invoke(): Flow<List<SliderItem>> =
        productProcessingStateMerger.observeQuantities(SliderItemsTransformer, inventoryRepository.observeSliderItems())
}
