/*
 * Koin definition that StorageModule registers as a factory, so each resolution builds a new
 * FavouritesRepository over the scope's UserApi and the single PreferenceStore.
 */
package app.di.storage2

import app.favourites2.FavouritesRepository
import app.favourites2.PreferenceStore
import app.stories.async.UserApi

internal object PreferenceRepositoryFactory{
     internal val instance: org.koin.core.scope.Scope.(org.koin.core.parameter.ParametersHolder) -> FavouritesRepository = {
        FavouritesRepository(
            userApi = this.get<UserApi>(UserApi::class),
            favouritesDataStore = this.get<PreferenceStore>(PreferenceStore::class)
        )
    }
}
