/*
 * Builds a ReserveInventoryHolder from an InventoryRepository and a ProcessingStateMergeInteractor
 * taken from the Koin scope, without reading the ParametersHolder argument.
 */
package app.inventorymodule

import app.basket.usecase.ProcessingStateMergeInteractor
import app.basket.usecase.ReserveInventoryHolder
import app.sort.InventoryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class ReserveInventoryHolderDefinition(arity: Int) : Lambda<Any>(arity), (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val repository = scope.get<Any>(qualifier = null, clazz = InventoryRepository::class, parameters = null)
        val mergeInteractor = scope.get<Any>(qualifier = null, clazz = ProcessingStateMergeInteractor::class, parameters = null)
        // Each dependency is cast from Any to its declared type and then passed in the order the
        // constructor declares: repository first, merge interactor second.
        return ReserveInventoryHolder(repository as InventoryRepository, mergeInteractor as ProcessingStateMergeInteractor)
    }
}
