/*
 * Emits one product details item for a fixed EAN, fetching the product through the owner's details
 * interactor and its repository.
 */
package app.basket.usecase

import kotlinx.coroutines.flow.FlowCollector
import app.processing2.ProductDetailsDisplayableItem
import app.processing2.ProductState
import app.processing2.ProductState.OutOfStock

internal class ProductDetailsEmission(
    private val owner: ProductDetailsMerger,
    private val productEan: String,
) {
    suspend operator fun invoke(flowCollector: FlowCollector<ProductDetailsDisplayableItem>) {
        // The emitted state is always out of stock with quantity and maximum zero, whatever the
        // fetched product holds.
        val productState: ProductState = OutOfStock(quantity = 0, maxQuantity = 0)
        flowCollector.emit(
            ProductDetailsDisplayableItem(
                product = owner.productDetailsInteractor.inventoryRepository.fetchProductDetail(productEan),
                productState = productState
            )
        )
    }
}
