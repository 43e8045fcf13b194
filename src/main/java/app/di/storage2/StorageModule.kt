package app.di.storage2

import app.favourites.FavouritesSource
import app.favourites2.PreferenceStore

/**
 * PreferenceStore is a singleton, because every repository must read and write the same store.
 */
internal object StorageModule{
    internal val storageModule: c00.a_2 = i00.b_2.a(StorageModuleDefinition.instance)

    internal object StorageModuleDefinition{
        // The repository is bound under FavouritesSource::class, not under its concrete class, so
        // consumers must ask for FavouritesSource. Being a factory, it is not passed through the
        // flag check that singletons get.
        internal val instance: c00.a_2.() -> Unit = {
            val repStorageQualifier = g00.b_2.c

            val prefStoreDef = yz.a_2<PreferenceStore>(
                repStorageQualifier,
                PreferenceStore::class,
                null,
                (PreferenceStoreSingleton.instance),
                yz.d_2.Singleton,
                emptyList()
            )
            val prefStoreSingleton = a00.d_2(prefStoreDef)
            this.a(prefStoreSingleton)
            if (this.a) { this.c(prefStoreSingleton) }

            val repStorageDefinition = yz.a_2(
                repStorageQualifier,
                FavouritesSource::class,
                null,
                (PreferenceRepositoryFactory.instance),
                yz.d_2.Factory,
                emptyList()
            )
            val repFactory = a00.a_2(repStorageDefinition)
            this.a(repFactory)
        }
    }
}
