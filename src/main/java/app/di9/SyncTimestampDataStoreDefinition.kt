/*
 * Creates a SyncTimestampDataStore from the scope's DataStoreProvider alone; unlike the inventory
 * stores built in this package, it is given no Base64Codec.
 */
package app.di9

import app.capture.DataStoreProvider
import app.flow.SyncTimestampDataStore
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class SyncTimestampDataStoreDefinition : Function2<Scope, ParametersHolder, SyncTimestampDataStore> {
    override fun invoke(scope: Scope, params: ParametersHolder): SyncTimestampDataStore {
        return SyncTimestampDataStore(
            scope.get<DataStoreProvider>()
        )
    }
}
