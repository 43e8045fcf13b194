/*
 * Builds the list of recently craved products that are not yet in the basket. It reads one basket
 * snapshot, filters the craving EANs against it, loads a displayable item for each remaining EAN,
 * drops duplicates and hands the result to the processing state interactor, whose flow callers
 * collect.
 */
package app.basket.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import app.sort.InventoryRepository
import app.processing2.ProductDisplayableItem
import basket.BasketRepository

class BasketDisplayItemsUseCase(
    private val basketRepository: BasketRepository,
    private val inventoryRepository: InventoryRepository,
    private val updateDisplayableItemProcessingStateInteractor: ProcessingStateMergeInteractor,
) {

    suspend fun loadDisplayableItems(): Flow<List<ProductDisplayableItem>> {
        // The not-in-basket filter uses only this first basket emission; later basket changes do
        // not rerun it.
        val basket = basketRepository.observeBasket().first()
        val inBasketEan = basket?.items
        val displayableItems = inventoryRepository.fetchLastCravingEans()?.let { userCravingEans ->

            // Without basket items nothing is filtered out
            val eanNotInBasket = userCravingEans.filter { userCravingEan ->
                inBasketEan?.none { it.ean == userCravingEan.ean } != false
            }
            // EANs whose item cannot be loaded give null and are skipped.
            eanNotInBasket.mapNotNull { userCravingEan ->
                inventoryRepository.loadProductDisplayableItem(userCravingEan.ean)
            }
        }

        // A null craving list ends with an empty flow; duplicate EANs keep only their first item.
        val uniqueProductItemsById = displayableItems?.distinctBy { it.ean } ?: return emptyFlow()
        return updateDisplayableItemProcessingStateInteractor.mergeProcessingState(uniqueProductItemsById)
    }
}
