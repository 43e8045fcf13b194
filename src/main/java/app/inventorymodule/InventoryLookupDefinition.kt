/*
 * Creates an InventoryLookup around the InventoryRepository resolved from the calling Koin scope;
 * the ParametersHolder argument is left unused.
 */
package app.inventorymodule

import app.basket.usecase.InventoryLookup
import app.sort.InventoryRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class InventoryLookupDefinition(arity: Int) : Lambda<Any>(arity), (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val repository = scope.get<Any>(qualifier = null, clazz = InventoryRepository::class, parameters = null)
        // The cast from Any fails with ClassCastException only if the scope returns something that
        // is not an InventoryRepository.
        return InventoryLookup(repository as InventoryRepository)
    }
}
