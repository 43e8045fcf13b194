package app.favourites

import app.favourites.data.FavouritesData
import kotlinx.coroutines.flow.Flow

/** The user's favourite products: stored locally, synchronised with the backend's api/favourites. */
interface FavouritesSource {
    fun observeFavourites(): Flow<FavouritesData?>
    suspend fun upload(favouriteId: String)
    suspend fun remove(favouriteId: String)
    fun clear()
}
