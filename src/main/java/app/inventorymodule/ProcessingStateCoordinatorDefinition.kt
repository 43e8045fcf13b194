/*
 * Builds a ProcessingStateCoordinator from an InventoryRepository and a
 * ProcessingStateMergeInteractor resolved from the Koin scope; injection parameters are ignored.
 */
package app.inventorymodule

import app.basket.usecase.ProcessingStateCoordinator
import app.basket.usecase.ProcessingStateMergeInteractor
import app.sort.InventoryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class ProcessingStateCoordinatorDefinition(arity: Int) : Lambda<Any>(arity), (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val repository = scope.get<Any>(qualifier = null, clazz = InventoryRepository::class, parameters = null)
        val mergeInteractor = scope.get<Any>(qualifier = null, clazz = ProcessingStateMergeInteractor::class, parameters = null)
        // The constructor gets the same two dependency types as InventoryProcessingCoordinator and
        // the clearance, refill and reserve holders, passed in the same order.
        return ProcessingStateCoordinator(repository as InventoryRepository, mergeInteractor as ProcessingStateMergeInteractor)
    }
}
