/*
 * Constructs a ProductSearchInteractor from the scope's InventoryRepository and
 * ProcessingStateMergeInteractor, without reading the injection parameters.
 */
package app.di21

import app.basket.usecase.ProductSearchInteractor
import app.basket.usecase.ProcessingStateMergeInteractor
import app.sort.InventoryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SessionServiceFactory : (Scope, ParametersHolder) -> ProductSearchInteractor {
    override fun invoke(scope: Scope, params: ParametersHolder): ProductSearchInteractor {
        // Whether repeated calls share these dependencies depends on how their definitions are
        // registered, not on this factory.
        return ProductSearchInteractor(
            inventoryRepository = scope.get<InventoryRepository>(),
            updateDisplayableItemProcessingStateInteractor = scope.get<ProcessingStateMergeInteractor>()
        )
    }
}
