/*
 * Builds an ItemUseCase from four dependencies resolved in the caller's scope, including the store
 * imported as ListUseCase, so that store must also be resolvable in the same Koin graph.
 */
package app.di9

import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.inventory.jobs.ItemUseCase
import app.inventory.jobs.SpecialDeepLinkDataStore as ListUseCase
import io.AgeVerificationRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class ItemUseCaseDefinition : Function2<Scope, ParametersHolder, ItemUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): ItemUseCase {
        return ItemUseCase(
            scope.get<DataStoreProvider>(),
            scope.get<Base64Codec>(),
            scope.get<AgeVerificationRepository>(),
            scope.get<ListUseCase>(),
        )
    }
}
