package app.data.search

import com.valtalia.user_datasource.models.search.SearchQueryModel

/**
 * Orders recent searches newest first, by the time they were saved.
 */
class NewestSearchFirstComparator : Comparator<SearchQueryModel> {
    override fun compare(a: SearchQueryModel, b: SearchQueryModel): Int = b.timestamp.compareTo(a.timestamp)
}
