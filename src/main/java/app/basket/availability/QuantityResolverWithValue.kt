/*
 * Binds one source value to a transform so the transform can run against a single snapshot of
 * basket, quantity list and queue.
 */
package app.basket.availability

import app.analytics3.Basket
import app.analytics3.ProductInQueue
import app.processing2.ProductState

class QuantityResolverWithValue<T>(
    private val transform: (T, (String) -> ProductState?) -> T,
    private val value: T,
    private val provider: AvailableQuantityProvider,
) {


    suspend operator fun invoke(
        basket: Basket?,
        basketQuantities: List<AvailableQuantity>,
        basketWithQuantities: Map<String, ProductInQueue>,
    ): T {
        // Each EAN the transform asks for is resolved by the provider against the snapshot passed
        // to this call.
        return transform(value) { ean ->
            provider.resolveQuantity(
                ean = ean,
                basket = basket,
                basketQuantities = basketQuantities,
                basketWithQuantities = basketWithQuantities
            )
        }
    }
}
