package app.basket.availability

import app.analytics3.Basket
import app.analytics3.ProductInQueue
import app.basket.usecase.mergeProductState
import app.data.InventorySync
import app.processing2.ProductState
import kotlinx.coroutines.flow.Flow
import basket.BasketRepository
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

class AvailableQuantityProvider(
    private val basketRepository: BasketRepository,
    private val basketQueueManager: InventorySync,
    private val productAvailableQuantitySourceProvider: AvailableQuantitySourceProvider,
) {

    /**
     * Recomputes the transformed source whenever the source, basket, quantities or basket queue
     * emits.
     */
    fun <T> observeQuantities(
        sourceTransformer: (T, (String) -> ProductState?) -> T,
        sourceFlow: Flow<T>,
    ): Flow<T> {
        val inventory = basketRepository.observeBasket().distinctUntilChanged()
        val availableQuantity = productAvailableQuantitySourceProvider.createSources()
        val basketQueue = basketQueueManager.items

        // The combined result is debounced by 50 ms, so rapid bursts of changes may be
        // collapsed.
        return combine(sourceFlow, inventory, availableQuantity, basketQueue) { value: T, basket: Basket?, basketQuantities: List<AvailableQuantity>, basketWithQuantities: Map<String, ProductInQueue> ->
            QuantityResolverWithValue(
                transform = sourceTransformer,
                value = value,
                provider = this
            ).invoke(
                basket = basket,
                basketQuantities = basketQuantities,
                basketWithQuantities = basketWithQuantities
            )
        }.debounce(50L)
    }


    /**
     * Returns the quantity state for one EAN, or null when it should be dropped.
     */
    fun resolveQuantity(
        ean: String,
        basket: Basket?,
        basketQuantities: List<AvailableQuantity>,
        basketWithQuantities: Map<String, ProductInQueue>,
    ): ProductState? {
        // The last argument is always passed as null here.
        val state = mergeProductState(
            basket = basket,
            basketQuantities = basketQuantities,
            basketWithQuantities = basketWithQuantities,
            ean = ean,
            null
        )

        // Only states with a positive quantity, or none but still some available, are kept
        return if (state.quantity > 0) state
        else if (state.quantity == 0 && state.available() > 0) state
        else null
    }
}
