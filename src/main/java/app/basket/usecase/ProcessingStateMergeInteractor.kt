/*
 * Merges per-product processing state into lists of displayable products through an available
 * quantity provider, from either a live product flow or a fixed list. Both methods share one
 * mapping: each product's ean is looked up, and a product whose lookup gives null is left out of
 * the result.
 */
package app.basket.usecase

import app.basket.availability.AvailableQuantityProvider
import app.processing2.ProductDisplayableItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ProcessingStateMergeInteractor(
    private val productProcessingStateMerger: AvailableQuantityProvider
) {
    /**
     * Use this when the product list itself changes over time. Every list the source emits goes
     * through the same ean lookup.
     */
    fun mergeFlow(productsFlow: Flow<List<ProductDisplayableItem>>): Flow<List<ProductDisplayableItem>> =
        productProcessingStateMerger.observeQuantities<List<ProductDisplayableItem>>(
            sourceTransformer = { products, transformer ->
                products.mapNotNull { product ->
                    transformer(product.ean)
                        ?.let { state ->
                            product.withProductState(state)
                        }
                }
            },
            sourceFlow = productsFlow
        )

    /**
     * Wraps the given list in a one-value flow, so the source supplies this list exactly once.
     */
    fun mergeProcessingState(data: List<ProductDisplayableItem>): Flow<List<ProductDisplayableItem>> =
        productProcessingStateMerger.observeQuantities<List<ProductDisplayableItem>>(
            sourceTransformer = { products, transformer ->
                products.mapNotNull { product ->
                    transformer(product.ean)
                        ?.let { state ->
                            product.withProductState(state)
                        }
                }
            },
            sourceFlow = flowOf(data)
        )
}
