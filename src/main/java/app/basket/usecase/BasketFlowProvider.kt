/*
 * Builds a live list of displayable basket items by joining the stored basket, available product
 * quantities and the inventory sync's item state. Each time a source emits, settings are read once
 * for image URLs, and each item's processing state is merged from all three sources.
 */
package app.basket.usecase

import app.basket.availability.AvailableQuantitySourceProvider
import app.data.InventorySync
import app.analytics3.ItemInBasketDisplayable
import basket.BasketRepository
import app.settings4.SettingsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

class BasketFlowProvider(
    private val basketRepository: BasketRepository,
    private val basketQueueManager: InventorySync,
    private val settingsRepository: SettingsRepository,
    private val productAvailableQuantity:
    AvailableQuantitySourceProvider,
) {
    /**
     * combine waits until all three sources have emitted once. distinctUntilChanged stops an
     * unchanged basket from re-running the mapping, and debounce(50L) passes on only the last of
     * emissions that arrive less than 50 ms apart.
     */
    fun observeBasket(): Flow<List<ItemInBasketDisplayable>> =
        combine(
            basketRepository.observeBasket()
                .distinctUntilChanged(),
            productAvailableQuantity.createSources(),
            basketQueueManager.items
        ) { basket, quantities, stateMap ->
            val settings = settingsRepository.getSettings()
                .first()
            // A null basket, or a basket whose items are null, yields an empty list instead of
            // skipping the emission.
            basket?.items?.map { item ->
                item.toDisplayable(
                    processingState = mergeProductState(basket, quantities, stateMap, item.ean, item),
                    imageBasePath = settingsRepository.getImageUrl(
                        settings,
                        SettingsRepository.ImageSize.SIZE_150,
                        item.imagePath
                    )
                )
            } ?: emptyList()
        }
            .debounce(50L)
}
