/*
 * Wraps the InventorySynchronizer resolved from the Koin scope in a new InventorySyncRef each time
 * this definition is invoked.
 */
package app.inventorymodule

import inventory.sync.InventorySyncRef
import inventorysync.InventorySynchronizer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class InventorySyncRefDefinition(arity: Int) : Lambda<Any>(arity), (Scope, ParametersHolder) -> Any {
    /**
     * Here get is typed directly to InventorySynchronizer, so unlike most definitions in this
     * package no separate cast is needed.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any =
        InventorySyncRef(scope.get<InventorySynchronizer>(qualifier = null, clazz = InventorySynchronizer::class, parameters = null))
}
