/*
 * Builds a ProductsByHitLoader from an InventoryRepository and a ProcessingStateMergeInteractor
 * taken from the Koin scope, and ignores the parameters holder.
 */
package app.di21

import app.basket.usecase.ProductsByHitLoader
import app.basket.usecase.ProcessingStateMergeInteractor
import app.sort.InventoryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AccountServiceFactory : (Scope, ParametersHolder) -> ProductsByHitLoader {
    override fun invoke(scope: Scope, params: ParametersHolder): ProductsByHitLoader {
        // Each scope.get throws if the scope has no definition for the requested type.
        return ProductsByHitLoader(
            inventoryRepository = scope.get<InventoryRepository>(),
            updateDisplayableItemProcessingStateInteractor = scope.get<ProcessingStateMergeInteractor>()
        )
    }
}
