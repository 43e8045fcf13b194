/*
 * Builds the store imported here as ListUseCase from the scope's DataStoreProvider and
 * Base64Codec; ItemUseCaseDefinition and RepositoryDefinition both resolve this type from the
 * scope.
 */
package app.di9

import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.inventory.jobs.SpecialDeepLinkDataStore as ListUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class ListDefinition : Function2<Scope, ParametersHolder, ListUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): ListUseCase {
        return ListUseCase(
            scope.get<DataStoreProvider>(),
            scope.get<Base64Codec>(),
        )
    }
}
