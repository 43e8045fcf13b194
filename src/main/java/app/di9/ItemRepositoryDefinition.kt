/*
 * Koin definition function that creates an ItemRepository on each call, from the DataStoreProvider
 * and Base64Codec found in the given scope.
 */
package app.di9

import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.inventory.jobs.ItemRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class ItemRepositoryDefinition : Function2<Scope, ParametersHolder, ItemRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): ItemRepository {
        return ItemRepository(
            scope.get<DataStoreProvider>(),
            scope.get<Base64Codec>(),
        )
    }
}
