/*
 * Creates a GetProductDetailsInteractor whose only dependency, an InventoryRepository, comes from
 * the Koin scope; any call parameters are ignored.
 */
package app.di21

import app.basket.usecase.GetProductDetailsInteractor
import app.sort.InventoryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Any get() call fails if no InventoryRepository is registered.
 */
class ModelServiceFactory : (Scope, ParametersHolder) -> GetProductDetailsInteractor {
    override fun invoke(scope: Scope, params: ParametersHolder): GetProductDetailsInteractor {
        return GetProductDetailsInteractor(
            inventoryRepository = scope.get<InventoryRepository>()
        )
    }
}
