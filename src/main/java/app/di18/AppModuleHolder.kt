/*
 * Declares a Koin module holding three app-wide singletons. Each is bound to its interface type,
 * so consumers resolve the abstraction. Each is built on first request and then shared for the
 * life of the Koin context.
 */
package app.di18

import app.capture.DataStoreProvider
import legacy.MigrationRepository
import org.koin.core.module.Module
import org.koin.dsl.module
import location2.LocationFetcher

object AppModuleHolder {
    val appModule: Module = module(moduleDeclaration = CoreModuleDefinition)

    private object CoreModuleDefinition : Function1<Module, Unit> {
        override fun invoke(registry: Module) {
            // Consumers must request DataStoreProvider, not AppDataStores. The concrete type
            // alone is not registered.
            registry.single<DataStoreProvider>(definition = UaFSingleFactory)

            registry.single<LocationFetcher>(definition = UaBSingleFactory)

            registry.single<MigrationRepository>(definition = UaESingleFactory)
        }
    }
}
