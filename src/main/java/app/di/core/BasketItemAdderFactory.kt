/*
 * Builds a BasketItemAdder from three scope lookups: InventorySync, BasketRepository and
 * InventoryRepository.
 */
package app.di.core

import app.data.BasketItemAdder
import app.data.InventorySync
import app.sort.InventoryRepository
import basket.BasketRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BasketItemAdderFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // InventorySync is passed as basketQueueManager; a failed lookup aborts the whole
        // construction.
        return BasketItemAdder(
            basketQueueManager = scope.get<InventorySync>(),
            basketRepository = scope.get<BasketRepository>(),
            inventoryRepository = scope.get<InventoryRepository>()
        )
    }
}
