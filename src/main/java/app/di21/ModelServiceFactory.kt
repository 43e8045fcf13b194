package app.di21

import app.basket.usecase.GetProductDetailsInteractor
import app.sort.InventoryRepository
import e00.a_2
import h00.b_2

/**
 * Needs only the inventory repository and ignores params. ProductDetailsMerger resolves this type.
 */
class ModelServiceFactory : (b_2, a_2) -> GetProductDetailsInteractor {
    override fun invoke(scope: b_2, params: a_2): GetProductDetailsInteractor {
        return GetProductDetailsInteractor(
            inventoryRepository = scope.get<InventoryRepository>()
        )
    }
}
