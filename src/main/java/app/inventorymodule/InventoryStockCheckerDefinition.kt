/*
 * Creates an InventoryStockChecker whose only dependency is the InventoryRepository resolved from
 * the Koin scope passed to invoke.
 */
package app.inventorymodule

import app.basket.usecase.InventoryStockChecker
import app.sort.InventoryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class InventoryStockCheckerDefinition(arity: Int) : Lambda<Any>(arity), (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // The qualifier is null, so the unqualified InventoryRepository registration is used; a
        // named registration would not be found by this lookup.
        val repository = scope.get<Any>(qualifier = null, clazz = InventoryRepository::class, parameters = null)
        return InventoryStockChecker(repository as InventoryRepository)
    }
}
