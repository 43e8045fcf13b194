/*
 * Creates a RefillInventoryHolder from an InventoryRepository and a ProcessingStateMergeInteractor
 * resolved from the Koin scope passed to invoke.
 */
package app.inventorymodule

import app.basket.usecase.ProcessingStateMergeInteractor
import app.basket.usecase.RefillInventoryHolder
import app.sort.InventoryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class RefillInventoryHolderDefinition(arity: Int) : Lambda<Any>(arity), (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val repository = scope.get<Any>(qualifier = null, clazz = InventoryRepository::class, parameters = null)
        val mergeInteractor = scope.get<Any>(qualifier = null, clazz = ProcessingStateMergeInteractor::class, parameters = null)
        // Both lookups run before construction, so a missing registration of either type stops
        // creation before any RefillInventoryHolder exists.
        return RefillInventoryHolder(repository as InventoryRepository, mergeInteractor as ProcessingStateMergeInteractor)
    }
}
