/*
 * Keeps recent search queries in a backing store: saveQuery and clear write from background
 * coroutines, while observeRecent exposes the stored list as a flow and stamps the observation
 * time that later saves use to pick an entry to reuse.
 */
package app.data.search

import recentsearch.RecentSearchRepository
import com.valtalia.user_datasource.models.search.SearchQueryModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class RecentSearchesRepository(
    val recentSearchesDataStore: SearchRepository,
) : RecentSearchRepository {

    override fun saveQuery(query: String) {
        val store = recentSearchesDataStore
        val trimmed = query.trim()
        // Queries shorter than two characters are not stored.
        if (trimmed.length < 2) return
        val existing = store.recentQueries.value?.toMutableList() ?: ArrayList()
        // First entry stamped after the last observeRecent call, or null.
        val candidates = existing.firstOrNull { it.timestamp > store.observedAt }?.query
        val newest = existing.lastOrNull()?.query
        // Runs on IO, so saveQuery returns before the store is written.
        CoroutineScope(Dispatchers.IO).launch {
            // The entry is appended; an earlier entry with the same text is kept.
            val updated = existing.apply {
                add(
                    existing.add(
                        query = trimmed,
                        candidates = candidates,
                        newest = newest,
                    )
                )
            }
            store.saveRecentKeys(updated)
        }
    }

    override fun observeRecent(): Flow<List<SearchQueryModel>> {
        recentSearchesDataStore.observedAt = System.currentTimeMillis()
        return LimitedQueryListFlow(recentSearchesDataStore.recentQueries.filterNotNull())
    }

    override fun clear() {
        CoroutineScope(Dispatchers.IO).launch {
            recentSearchesDataStore.clearKeys()
        }
    }

    private fun List<SearchQueryModel>.add(
        query: String,
        candidates: String?,
        newest: String?,
    ): SearchQueryModel {
        val now = System.currentTimeMillis()
        // Candidates is checked first: with [a@100, b@300] and observedAt 200, both names are b,
        // and saving b re-stamps a copy of the first b.
        return when (query) {
            candidates -> first { it.query == query }.copy(timestamp = now)
            newest -> last { it.query == query }.copy(timestamp = now)
            else -> SearchQueryModel(query = query, timestamp = now)
        }
    }

}
