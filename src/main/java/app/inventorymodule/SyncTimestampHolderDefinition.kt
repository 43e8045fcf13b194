/*
 * Wraps the SyncTimestampRepository resolved from the Koin scope in a new SyncTimestampHolder each
 * time this definition is invoked.
 */
package app.inventorymodule

import inventory.sync.SyncTimestampHolder
import inventorysync.SyncTimestampRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class SyncTimestampHolderDefinition(arity: Int) : Lambda<Any>(arity), (Scope, ParametersHolder) -> Any {
    /**
     * The lookup is typed to SyncTimestampRepository and uses no qualifier, so only the
     * unqualified registration of that type can satisfy it.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any =
        SyncTimestampHolder(scope.get<SyncTimestampRepository>(qualifier = null, clazz = SyncTimestampRepository::class, parameters = null))
}
