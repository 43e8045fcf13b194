/*
 * Records a search in the recent-search history and stores the whole list. invoke may drop the
 * newest entry, puts the query with the current time at the front, trims the list through
 * limitRecentSearches, and writes it to DataStore as Base64-encoded Gson JSON.
 */
package app.data.search

import androidx.datastore.preferences.core.edit
import app.capture.Base64Codec
import com.google.gson.Gson
import com.valtalia.user_datasource.models.search.RecentSearchesModel
import com.valtalia.user_datasource.models.search.SearchQueryModel

class AddRecentSearch(
    private val repository: SearchRepository,
    private val query: String?,
    private val previousQuery: String?,
    private val alternateQuery: String?,
    private val recentQueries: MutableList<SearchQueryModel>
) {

    suspend operator fun invoke() {
        // Drop the latest entry when the new query overlaps or repeats it
        if ((query != null && previousQuery != null
                    && (query.startsWith(previousQuery, ignoreCase = true)
                    || previousQuery.startsWith(query, ignoreCase = true)
                    || query.contains(previousQuery)))
            || alternateQuery.equals(query, true)
        ) {
            recentQueries.removeAt(0)
        }

        // This changes the caller's list in place, and the newest entry always ends up at index 0.
        recentQueries.add(0, SearchQueryModel(query, System.currentTimeMillis()))
        val recentSearchesModel =
            RecentSearchesModel(limitRecentSearches(repository, recentQueries))
        repository.dataStore.edit { preferences ->
            val json = try {
                val gson = Gson()
                gson.toJson(recentSearchesModel)
            } catch (ignored: Exception) {
                null
            }
            // If serialization fails, json is null and the stored preference is left unchanged.
            if (json != null) {
                val encodedJson = Base64Codec.encode(json)
                preferences[repository.dataKeyEncrypted] = encodedJson
            }
        }
    }
}
