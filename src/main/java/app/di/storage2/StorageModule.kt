package app.di.storage2

import app.favourites.FavouritesSource
import app.favourites2.FavouritesRepository
import app.favourites2.PreferenceStore
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * PreferenceStore is a singleton, because every repository must read and write the same store.
 */
internal object StorageModule{
    internal val storageModule: Module = module(moduleDeclaration = StorageModuleDefinition.instance)

    internal object StorageModuleDefinition{
        // The repository resolves under its own class (the favourites use cases and the start-up
        // refresh ask for it) and under FavouritesSource. Being a factory, it is not passed through
        // the flag check that singletons get.
        internal val instance: Module.() -> Unit = {
            single<PreferenceStore>(definition = PreferenceStoreSingleton.instance)

            factory<FavouritesRepository>(definition = PreferenceRepositoryFactory.instance) bind FavouritesSource::class
        }
    }
}
