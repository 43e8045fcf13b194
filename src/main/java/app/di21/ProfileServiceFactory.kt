/*
 * Produces a PromoItemsUseCase wired with an InventoryRepository and a
 * ProcessingStateMergeInteractor from the Koin scope. The parameters holder goes unused.
 */
package app.di21

import app.basket.usecase.ProcessingStateMergeInteractor
import app.basket.usecase.PromoItemsUseCase
import app.sort.InventoryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProfileServiceFactory : (Scope, ParametersHolder) -> PromoItemsUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): PromoItemsUseCase {
        // Either lookup throws when its type has no definition in the scope.
        return PromoItemsUseCase(
            inventoryRepository = scope.get<InventoryRepository>(),
            updateDisplayableItemProcessingStateInteractor = scope.get<ProcessingStateMergeInteractor>()
        )
    }
}
