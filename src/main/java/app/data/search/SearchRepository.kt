/*
 * Keeps the user's recent search queries in a preferences DataStore and republishes them through
 * recentQueries. At construction it starts collecting the store's data on the IO dispatcher
 * through two chained mapper flows. The first reads a RecentSearchesModel from the encoded key,
 * falling back to the plain key and moving that entry over; the second deduplicates and orders the
 * queries. saveRecentKeys writes a new list, which reaches recentQueries through that same
 * pipeline.
 */
package app.data.search

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.datastore.EncryptedKeyStore
import app.network2.stringKey
import com.google.gson.Gson
import com.valtalia.user_datasource.models.search.RecentSearchesModel
import com.valtalia.user_datasource.models.search.SearchQueryModel
import java.util.TreeSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchRepository(
    dataStoreProvider: DataStoreProvider,
    dataStoreSecurity: Base64Codec
) : EncryptedKeyStore<RecentSearchesModel>(
    dataStoreProvider.getUserDataStore(),
    DATA_KEY,
    DATA_KEY_ENCRYPTED,
    dataStoreSecurity
) {
    var observedAt = 0L

    /**
     * Stays null until the first stored-value emission is mapped; after that it holds a list,
     * which is empty when nothing readable is stored.
     */
    val recentQueries: MutableStateFlow<List<SearchQueryModel>?> = MutableStateFlow(null)

    init {
        CoroutineScope(Dispatchers.IO)
            .launch {
                val preferencesFlow = PreferencesSearchFlow(dataStore.data, this@SearchRepository)
                val queriesFlow = QueryListFlow(preferencesFlow, this@SearchRepository)
                // collectLatest drops work on an earlier list when a newer one arrives; this
                // collection is started once per repository and keeps running as the store
                // changes.
                queriesFlow.collectLatest { queries ->
                    recentQueries.value = queries
                }
            }
    }

    private class PreferencesSearchFlow(
        private val source: Flow<Preferences>,
        private val repo: SearchRepository
    ) : Flow<RecentSearchesModel?> {
        override suspend fun collect(collector: FlowCollector<RecentSearchesModel?>) {
            source.collect(PreferencesSearchMapper(collector, repo))
        }
    }

    private class PreferencesSearchMapper(
        private val downstream: FlowCollector<RecentSearchesModel?>,
        private val repo: SearchRepository
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            var model: RecentSearchesModel? = null
            // Tries the encoded key first; a JSON parse failure is swallowed and leaves model
            // null, so the plain key is tried next.
            val encryptedJson = value[repo.dataKeyEncrypted]
            if (encryptedJson != null) {
                val json = repo.codec.decode(encryptedJson)
                model = try {
                    Gson().fromJson(json, RecentSearchesModel::class.java)
                } catch (e: Exception) {
                    null
                }
            }
            if (model == null) {
                val json = value[repo.dataKey]
                if (json != null) {
                    model = try {
                        Gson().fromJson(json, RecentSearchesModel::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    // The edit changes the stored data, so DataStore emits again; on that pass the
                    // encoded key is found and this branch is skipped.
                    if (model != null) {
                        // Move the plain entry over to the encrypted key and clear the plain one
                        repo.dataStore.edit { prefs ->
                            prefs[repo.dataKeyEncrypted] = repo.codec.encode(json)
                            prefs[repo.dataKey] = ""
                        }
                    }
                }
            }
            // Emits null when neither key yields a model; QueryListMapper turns that into an empty
            // list.
            downstream.emit(model)
        }
    }

    private class QueryListFlow(
        private val source: Flow<RecentSearchesModel?>,
        private val repo: SearchRepository
    ) : Flow<List<SearchQueryModel>> {
        override suspend fun collect(collector: FlowCollector<List<SearchQueryModel>>) {
            source.collect(QueryListMapper(collector, repo))
        }
    }

    private class QueryListMapper(
        private val downstream: FlowCollector<List<SearchQueryModel>>,
        private val repo: SearchRepository
    ) : FlowCollector<RecentSearchesModel?> {
        override suspend fun emit(value: RecentSearchesModel?) {
            val queries = value?.queries
            val sorted = if (queries == null) {
                emptyList()
            } else {
                repo.sortDistinct(queries)
            }
            downstream.emit(sorted)
        }
    }

    // Drops duplicates according to the first comparator, then orders by the second
    private fun sortDistinct(list: List<SearchQueryModel>): List<SearchQueryModel> {
        // TreeSet keeps the first element inserted and ignores any later one the comparator
        // reports as equal, so among duplicates the earliest in the stored list survives.
        val set = TreeSet(SearchQueryComparator())
        list.toCollection(set)
        // The final order comes from NewestSearchFirstComparator, not the one used for dropping
        // duplicates.
        return set.sortedWith(NewestSearchFirstComparator())
    }

    /**
     * Stores the whole list as Base64-encoded JSON under the encrypted key; the stored-value flow
     * then publishes it to recentQueries.
     */
    suspend fun saveRecentKeys(queries: List<SearchQueryModel>) {
        // Callers pass the full list; duplicates are not removed here but only on the read path in
        // sortDistinct.
        val json = Gson().toJson(RecentSearchesModel(queries))
        dataStore.edit { prefs ->
            prefs[dataKeyEncrypted] = codec.encode(json)
        }
    }

    companion object {
        /**
         * Plain-JSON key, read only as a fallback and blanked once its content has been moved.
         */
        val DATA_KEY = stringKey("RECENT_SEARCHES_DATA_KEY")
        val DATA_KEY_ENCRYPTED = stringKey("RECENT_SEARCHES_DATA_KEY_ENCRYPTED")
    }
}
