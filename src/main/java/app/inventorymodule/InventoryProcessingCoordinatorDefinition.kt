/*
 * Builds an InventoryProcessingCoordinator from an InventoryRepository and a
 * ProcessingStateMergeInteractor, resolved from the Koin scope in that order.
 */
package app.inventorymodule

import app.basket.usecase.InventoryProcessingCoordinator
import app.basket.usecase.ProcessingStateMergeInteractor
import app.sort.InventoryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class InventoryProcessingCoordinatorDefinition(arity: Int) : Lambda<Any>(arity), (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val repository = scope.get<Any>(qualifier = null, clazz = InventoryRepository::class, parameters = null)
        val mergeInteractor = scope.get<Any>(qualifier = null, clazz = ProcessingStateMergeInteractor::class, parameters = null)
        // Argument order matters: the repository goes first and the merge interactor second,
        // matching the constructor, and each is cast from the Any returned by scope.get.
        return InventoryProcessingCoordinator(repository as InventoryRepository, mergeInteractor as ProcessingStateMergeInteractor)
    }
}
