package app.di21

import app.basket.usecase.NewItemsUseCase
import app.basket.usecase.ProcessingStateMergeInteractor
import app.sort.InventoryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds NewItemsUseCase from scope. Params is ignored, so lookup arguments are never used.
 */
class OrderServiceFactory : (b_2, a_2) -> NewItemsUseCase {
    override fun invoke(scope: b_2, params: a_2): NewItemsUseCase {
        // Both dependencies are resolved by type and must be registered in scope.
        return NewItemsUseCase(
            inventoryRepository = scope.get<InventoryRepository>(),
            processingState = scope.get<ProcessingStateMergeInteractor>()
        )
    }
}
