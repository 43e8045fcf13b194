package app.favourites

import app.favourites.data.FavouritesData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow, который эмитит, содержится ли заданный идентификатор в данных об избранном.
 */
class FavouriteFlow(
    private val upstream: Flow<FavouritesData?>,
    private val favouriteId: String,
) : Flow<Boolean> {
    /**
     * Each collect subscribes to upstream anew, so every collector sees the whole sequence
     * separately.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(FavouriteCollector(collector, favouriteId))
    }

    /**
     * Проверяет, есть ли заданный идентификатор в избранном, и передаёт результат дальше.
     */
    class FavouriteCollector(
        private val collector: FlowCollector<Boolean>,
        private val favouriteId: String,
    ) : FlowCollector<FavouritesData?> {
        /**
         * Null data, or data with null ids, emits false. Every upstream value emits one result, so
         * equal values can repeat.
         */
        override suspend fun emit(value: FavouritesData?) =
            collector.emit(value?.ids?.contains(favouriteId) ?: false)
    }
}
