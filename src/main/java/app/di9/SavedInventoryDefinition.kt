/*
 * Creates a SavedInventoryUseCase from the DataStoreProvider and Base64Codec in the given scope;
 * RepositoryDefinition resolves this type as one of its thirteen arguments.
 */
package app.di9

import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.inventory.jobs.SavedInventoryUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class SavedInventoryDefinition : Function2<Scope, ParametersHolder, SavedInventoryUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): SavedInventoryUseCase {
        return SavedInventoryUseCase(
            scope.get<DataStoreProvider>(),
            scope.get<Base64Codec>(),
        )
    }
}
