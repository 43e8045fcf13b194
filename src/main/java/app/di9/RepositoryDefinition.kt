/*
 * Assembles InventoryRepositoryImpl from thirteen dependencies, all resolved from the caller's
 * Koin scope, and keeps one shared instance of the definition in the companion. Eight of those
 * types have definition classes in this package, which in turn pull DataStoreProvider and
 * Base64Codec from the same scope, so resolving this one type walks that whole chain.
 */
package app.di9

import app.inventory.jobs.InventoryRepositoryImpl
import app.inventory.jobs.ItemRepository
import app.inventory.jobs.CategoriesRepository as LocalSettingsRepository
import app.inventory.jobs.ItemUseCase
import app.inventory.jobs.SpecialDeepLinkDataStore as ListUseCase
import app.inventory.jobs.PromoProductsStore as CachedInventoryUseCase
import app.inventory.jobs.StoredInventoryUseCase
import app.inventory.jobs.SavedInventoryUseCase
import app.inventory.jobs.StocksDataStore
import inventory.api.InventoryApi
import inventory.api.InventoryApi2 as InventoryHandler
import synetor.SyneTorRepository
import app.settings4.SettingsRepository
import io.AgeVerificationRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class RepositoryDefinition :
    Function2<Scope, ParametersHolder, InventoryRepositoryImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder): InventoryRepositoryImpl {
        // Arguments are positional, so their order must match the constructor; if any type has no
        // definition in the scope, Koin throws when get runs and nothing is built.
        return InventoryRepositoryImpl(
            scope.get<InventoryApi>(),
            scope.get<InventoryHandler>(),
            scope.get<LocalSettingsRepository>(),
            scope.get<ItemUseCase>(),
            scope.get<ListUseCase>(),
            scope.get<ItemRepository>(),
            scope.get<CachedInventoryUseCase>(),
            scope.get<StoredInventoryUseCase>(),
            scope.get<SavedInventoryUseCase>(),
            scope.get<SyneTorRepository>(),
            scope.get<SettingsRepository>(),
            scope.get<StocksDataStore>(),
            scope.get<AgeVerificationRepository>(),
        )
    }

    companion object {
        val instance = RepositoryDefinition()
    }
}
