package app.basket.availability

import app.analytics3.Basket
import app.analytics3.ProductInQueue
import app.basket.usecase.quantityState
import app.data.InventorySync
import app.processing2.ProductState
import kotlinx.coroutines.flow.Flow
import basket.BasketRepository
import tx.h_2
import tx.y0_2

class AvailableQuantityProvider(
    private val basketRepository: BasketRepository,
    private val basketQueueManager: InventorySync,
    private val productAvailableQuantitySourceProvider: AvailableQuantitySourceProvider,
) {

    /**
     * Recomputes the transformed source whenever the source, basket, quantities or basket queue
     * emits.
     */
    fun observeQuantities(
        sourceTransformer: (Any?, (String) -> ProductState?) -> Any,
        sourceFlow: Flow<Any?>,
    ): Flow<Any> {
        val inventory = h_2.h(basketRepository.observeBasket())
        val availableQuantity = productAvailableQuantitySourceProvider.createSources()
        val basketQueue = basketQueueManager.items

        // The combined result is passed through h_2.g with 50L, so rapid bursts of changes may be
        // collapsed.
        return h_2.g(
            y0_2(
                arrayOf(sourceFlow, inventory, availableQuantity, basketQueue),
                { value: Any?, basket: Basket?, basketQuantities: List<AvailableQuantity>, basketWithQuantities: Map<String, ProductInQueue> ->
                    QuantityResolverWithValue(
                        transform = sourceTransformer,
                        value = value,
                        provider = this
                    ).invoke(
                        basket = basket,
                        basketQuantities = basketQuantities,
                        basketWithQuantities = basketWithQuantities
                    )
                }
            ),
            50L
        )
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
        val state = quantityState(
            basket = basket,
            basketQuantities = basketQuantities,
            basketWithQuantities = basketWithQuantities,
            ean = ean,
            null
        )

        // Only states with a positive quantity, or none but still some available, are kept
        return if (state.quantity > 0) state
        else if (state.quantity == 0 && state.availableQuantity > 0) state
        else null
    }
}
