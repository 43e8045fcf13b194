/*
 * Rebuilds the deal list in its original order, copying each deal with its products' states looked
 * up by ean.
 */
package bargains

import app.deal.Deal
import app.processing2.ProductState

object BargainListMapper: (List<Deal>, (String) -> ProductState?) -> List<Deal> {
    override fun invoke(deals: List<Deal>, transformer: (String) -> ProductState?): List<Deal> {
        val dealsList = mutableListOf<Deal>()
        deals.forEach { deal ->
            val productList = deal.products.map { product ->
                val state = transformer(product.ean) ?: ProductState.OutOfStock(0, 0)
                return@map product.withProductState(state)
            }
            dealsList.add(deal.copy(products = productList))
        }
        return dealsList
    }
}
