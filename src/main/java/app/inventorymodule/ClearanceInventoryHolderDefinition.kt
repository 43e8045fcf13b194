/*
 * Builds a ClearanceInventoryHolder from an InventoryRepository and a
 * ProcessingStateMergeInteractor resolved from the Koin scope; injection parameters are not used.
 */
package app.inventorymodule

import app.basket.usecase.ClearanceInventoryHolder
import app.basket.usecase.ProcessingStateMergeInteractor
import app.sort.InventoryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class ClearanceInventoryHolderDefinition(arity: Int) : Lambda<Any>(arity), (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val repository = scope.get<Any>(qualifier = null, clazz = InventoryRepository::class, parameters = null)
        val mergeInteractor = scope.get<Any>(qualifier = null, clazz = ProcessingStateMergeInteractor::class, parameters = null)
        // The refill and reserve holders and both coordinators take these same two dependency
        // types, so whether they share instances depends only on how those types are registered.
        return ClearanceInventoryHolder(repository as InventoryRepository, mergeInteractor as ProcessingStateMergeInteractor)
    }
}
