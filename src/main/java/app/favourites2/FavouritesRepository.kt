/*
 * Syncs favourites between the user API and an encoded preferences entry. Add and remove go to the
 * server, then refresh refetches the list and stores it as encoded JSON, which observeFavourites
 * reads back. clear wipes the keys in a new IO scope and does not wait.
 */
package app.favourites2

import androidx.datastore.preferences.core.edit
import app.stories.async.UserApi
import com.google.gson.Gson
import app.datastore.EncryptedKeyStore
import app.favourites.FavouritesSource
import com.valtalia.user_datasource.models.favourites.FavouritesModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FavouritesRepository(
    private val userApi: UserApi,
    favouritesDataStore: EncryptedKeyStore<FavouritesModel>
) : FavouritesSource {

    private val favouritesStore = favouritesDataStore

    override fun observeFavourites(): MappedFavouritesFlow =
        MappedFavouritesFlow(FavouritesFlow(favouritesStore.dataStore.data, favouritesStore))

    override suspend fun upload(favouriteId: String) {
        userApi.addToFavourites(favouriteId)
        // If the server call throws, refresh is skipped.
        withContext(Dispatchers.IO) { refresh() }
    }

    override suspend fun remove(favouriteId: String) {
        userApi.removeFromFavourites(favouriteId)
        withContext(Dispatchers.IO) { refresh() }
    }

    suspend fun refresh() {
        val fetched = try {
            // A null response or any exception returns early and leaves the stored favourites as
            // they were.
            userApi.getFavourites() ?: return
        } catch (e: Exception) {
            return
        }
        // If serialising fails, the edit block returns without writing, and any error from the
        // edit is swallowed.
        try {
            favouritesStore.dataStore.edit { prefs ->
                prefs[favouritesStore.dataKeyEncrypted] = favouritesStore.codec.encode(
                    try { Gson().toJson(fetched) } catch (e: Exception) { return@edit }
                )
            }
        } catch (e: Exception) { }
    }

    override fun clear() {
        CoroutineScope(Dispatchers.IO).launch {
            favouritesStore.clearKeys()
        }
    }
}
