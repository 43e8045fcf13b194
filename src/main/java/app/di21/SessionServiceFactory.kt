package app.di21

import app.basket.usecase.ProductSearchInteractor
import app.basket.usecase.ProcessingStateMergeInteractor
import app.sort.InventoryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds ProductSearchInteractor from scope. Params is never read, so arguments passed at lookup
 * have no effect.
 */
class SessionServiceFactory : (b_2, a_2) -> ProductSearchInteractor {
    override fun invoke(scope: b_2, params: a_2): ProductSearchInteractor {
        // Both dependencies are resolved by type and must be registered in scope.
        return ProductSearchInteractor(
            inventoryRepository = scope.get<InventoryRepository>(),
            processingState = scope.get<ProcessingStateMergeInteractor>()
        )
    }
}
