/*
 * Creates a StoredInventoryUseCase from the DataStoreProvider and Base64Codec in the given scope;
 * RepositoryDefinition resolves this type as one of its thirteen arguments.
 */
package app.di9

import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.inventory.jobs.StoredInventoryUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class StoredInventoryDefinition : Function2<Scope, ParametersHolder, StoredInventoryUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): StoredInventoryUseCase {
        return StoredInventoryUseCase(
            scope.get<DataStoreProvider>(),
            scope.get<Base64Codec>(),
        )
    }
}
