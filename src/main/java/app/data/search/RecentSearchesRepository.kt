package app.data.search

import recentsearch.RecentSearchRepository
import com.valtalia.user_datasource.models.search.SearchQueryModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import qx.d1_2
import tx.h_2
import tx.t0_2

class RecentSearchesRepository(
    val recentSearchesDataStore: SearchRepository,
) : RecentSearchRepository {

    override fun saveQuery(query: String) {
        val store = recentSearchesDataStore
        val trimmed = query.trim()
        // Queries shorter than two characters are not stored.
        if (trimmed.length < 2) return
        val existing = store.recentQueries.value?.toMutableList() ?: ArrayList()
        // The first query saved after the last observeRecent call, used for reuse below.
        val candidates = existing.firstOrNull { it.timestamp > store.observedAt }?.query
        val newest = existing.lastOrNull()?.query
        // The list snapshot is taken before launching, so concurrent saves can each overwrite the
        // other.
        CoroutineScope(d1_2.c).launch {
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

    override fun observeRecent(): AdAnalytics {
        // Marks the moment of observation; saveQuery compares timestamps against it.
        recentSearchesDataStore.observedAt = System.currentTimeMillis()
        return AdAnalytics(RecentQueriesFlow(t0_2(h_2.a(recentSearchesDataStore.recentQueries))))
    }

    override fun clear() {
        CoroutineScope(d1_2.c).launch {
            recentSearchesDataStore.clearKeys()
        }
    }

    private fun List<SearchQueryModel>.add(
        query: String,
        candidates: String?,
        newest: String?,
    ): SearchQueryModel {
        val now = System.currentTimeMillis()
        return when (query) {
            // A repeat of that query reuses the stored entry with a new timestamp, and is appended
            // again alongside the old one.
            candidates -> first { it.query == query }.copy(timestamp = now)
            newest -> last { it.query == query }.copy(timestamp = now)
            else -> SearchQueryModel(query = query, timestamp = now)
        }
    }

}
