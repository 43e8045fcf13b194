/*
 * Copies the deal details, setting each product's state from a lookup by its ean.
 */
package bargains

import app.deal.DealDetails
import app.processing2.ProductState

object BargainDetailMapper: (DealDetails?, (String) -> ProductState?) -> DealDetails? {
    override fun invoke(input: DealDetails?, transformer: (String) -> ProductState?): DealDetails? {
        if (input == null) return null
        // A null input returns null. An ean the lookup has no state for gets OutOfStock(0, 0), so
        // every product ends up with a state.
        val list = input.products.map { product ->
            val state = transformer(product.ean)
            ?: ProductState.OutOfStock(0, 0)

            return@map product.withProductState(state)
        }
        return input.copy(products = list)
    }
}
