package app.di.storage2

import app.favourites2.FavouritesRepository
import app.favourites2.PreferenceStore
import app.stories.async.UserApi

/**
 * Factory for FavouritesRepository, built anew on each lookup. It shares the singleton
 * PreferenceStore from StorageModule and needs UserApi bound elsewhere.
 */
internal object PreferenceRepositoryFactory{
     internal val instance: h00.b_2.(e00.a_2) -> FavouritesRepository = {
        FavouritesRepository(
            userApi = this.a<UserApi>(null, UserApi::class, null),
            prefStore = this.a<PreferenceStore>(null, PreferenceStore::class, null)
        )
    }
}
