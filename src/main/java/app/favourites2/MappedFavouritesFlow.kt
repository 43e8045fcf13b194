package app.favourites2

import app.favourites.data.FavouritesData
import com.valtalia.user_datasource.models.favourites.FavouritesModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each stored favourites model to its EAN list; a missing model stays null. */
class MappedFavouritesFlow(private val upstream: Flow<FavouritesModel?>) : Flow<FavouritesData?> {
    override suspend fun collect(collector: FlowCollector<FavouritesData?>) {
        upstream.collect { model -> collector.emit(model?.let { FavouritesData(it.eanList) }) }
    }
}
