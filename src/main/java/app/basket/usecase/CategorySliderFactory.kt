/*
 * Bundles a public inventory query interactor with a privately held basket view model.
 */
package app.basket.usecase

import app.basket8.BasketViewModel

class CategorySliderFactory(
    val getCategorySliderItemsInteractor: InventoryQueryInteractor,
    private val processedDisplayableItemsProvider: BasketViewModel,
)
