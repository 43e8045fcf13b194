package app.basket.availability

import app.analytics3.Basket
import app.analytics3.remainingValiditySeconds
import app.sort.InventoryRepository
import kotlinx.coroutines.flow.Flow
import basket.BasketRepository
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class AvailableQuantitySourceProvider(
    private val basketRepository: BasketRepository,
    private val inventoryRepository: InventoryRepository,
) {

    /**
     * Merges basket and inventory quantities into one list per emission of either source.
     */
    fun createSources(): Flow<List<AvailableQuantity>> {
        return combine(
            ProductFlow(basketRepository.observeBasket().distinctUntilChanged()),
            AvailableQuantityFlow(inventoryRepository.observeStock())
        ) { basket: Basket?, initial: List<AvailableQuantity> ->

            if (basket?.basketValidity == null) {
                // Without a basket or its validity the inventory list is used as is.
                initial
            } else {
                val remainingValiditySeconds = remainingValiditySeconds(valid = basket.basketValidity)
                // A basket with null items contributes an empty list.
                val basketQuantities = basket.items
                    ?.map { item -> AvailableQuantity(item.ean, item.maxQuantity, item.quantityAvailable) }
                    ?: emptyList()
                // While the basket is still valid its quantities come first, otherwise the inventory's do
                val mainList = if (remainingValiditySeconds > 0 == true) {
                    // Basket list passed first while validity remains above zero seconds.
                    basketQuantities + initial
                } else {
                    initial + basketQuantities
                }

                // The ordered pair of lists is reduced to the final list here.
                mainList.distinct()
            }
        }
    }
}
