/*
 * Builds a NewItemsUseCase from an InventoryRepository and a ProcessingStateMergeInteractor
 * resolved in the supplied scope. Parameters passed at injection are not read.
 */
package app.di21

import app.basket.usecase.NewItemsUseCase
import app.basket.usecase.ProcessingStateMergeInteractor
import app.sort.InventoryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OrderServiceFactory : (Scope, ParametersHolder) -> NewItemsUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): NewItemsUseCase {
        // The returned instance shares the repository only if the scope's definition for it is
        // single.
        return NewItemsUseCase(
            inventoryRepository = scope.get<InventoryRepository>(),
            updateDisplayableItemProcessingStateInteractor = scope.get<ProcessingStateMergeInteractor>()
        )
    }
}
