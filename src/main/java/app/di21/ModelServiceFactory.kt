package app.di21

import app.basket.usecase.GetProductDetailsInteractor
import app.sort.InventoryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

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
