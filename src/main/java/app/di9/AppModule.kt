/*
 * Declares the Koin module that wires the app's settings, sync-timestamp and inventory
 * dependencies.
 */
package app.di9

import app.inventory.jobs.ItemRepository
import app.inventory.jobs.ItemUseCase
import app.sort.InventoryRepository
import app.flow.SyncTimestampDataStore
import inventorysync.SyncTimestampRepository
import app.flow.SyncTimestampRepository as SyncTimestampRepositoryImpl
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.module.dsl.withOptions
import org.koin.dsl.module

val appModule = module {
    // factory builds a fresh instance on each lookup, unlike the single definitions below, which
    // share one instance.
    factory(definition = LocalSettingsRepositoryDefinition())

    singleOf(::SyncTimestampDataStore)

    // A new implementation on each request, exposed under the SyncTimestampRepository interface so
    // callers depend only on it.
    factoryOf(::SyncTimestampRepositoryImpl) { bind<SyncTimestampRepository>() }

    // One shared instance from RepositoryDefinition, also resolvable as InventoryRepository.
    single(definition = RepositoryDefinition()) withOptions { bind<InventoryRepository>() }

    singleOf(::ItemRepository)

    single(definition = CachedInventoryDefinition())

    single(definition = StoredInventoryDefinition())

    single(definition = SavedInventoryDefinition())

    single(definition = PreferencesDefinition())

    single(definition = ListDefinition())

    singleOf(::ItemUseCase)
}
