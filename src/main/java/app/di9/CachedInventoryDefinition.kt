/*
 * Koin definition function that builds the store imported here as CachedInventoryUseCase from the
 * DataStoreProvider and Base64Codec resolved in the calling scope.
 */
package app.di9

import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.inventory.jobs.PromoProductsStore as CachedInventoryUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class CachedInventoryDefinition : Function2<Scope, ParametersHolder, CachedInventoryUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): CachedInventoryUseCase {
        return CachedInventoryUseCase(
            scope.get<DataStoreProvider>(),
            scope.get<Base64Codec>(),
        )
    }
}
