/*
 * Assembles a BasketViewModel from four dependencies looked up in the given Koin scope, and
 * ignores the parameters holder. The (Scope, ParametersHolder) signature matches a Koin definition
 * lambda, so an instance can be passed where one is expected.
 */
package app.di21

import app.basket.availability.AvailableQuantitySourceProvider
import app.basket8.BasketViewModel
import app.data.InventorySync
import app.sort.InventoryRepository
import basket.BasketRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CompositeServiceFactory : (Scope, ParametersHolder) -> BasketViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): BasketViewModel {
        // The InventorySync instance fills the basketQueueManager parameter.
        return BasketViewModel(
            basketRepository = scope.get<BasketRepository>(),
            inventoryRepository = scope.get<InventoryRepository>(),
            basketQueueManager = scope.get<InventorySync>(),
            productAvailableQuantitySourceProvider = scope.get<AvailableQuantitySourceProvider>()
        )
    }
}
