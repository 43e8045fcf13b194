/*
 * Bundles the details interactor and quantity provider; product details emission reads the
 * interactor.
 */
package app.basket.usecase

import app.basket.availability.AvailableQuantityProvider

internal class ProductDetailsMerger(
    val productDetailsInteractor: GetProductDetailsInteractor,
    internal val productProcessingStateMerger: AvailableQuantityProvider,
)
