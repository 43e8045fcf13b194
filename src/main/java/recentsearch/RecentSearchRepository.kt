package recentsearch

import com.valtalia.user_datasource.models.search.SearchQueryModel
import kotlinx.coroutines.flow.Flow

/** The user's recent search queries: saved on search, shown on the search screen, cleared on request. */
interface RecentSearchRepository {
    fun saveQuery(query: String)
    fun observeRecent(): Flow<List<SearchQueryModel>>
    fun clear()
}
