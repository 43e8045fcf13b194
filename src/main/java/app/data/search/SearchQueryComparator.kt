package app.data.search

import com.valtalia.user_datasource.models.search.SearchQueryModel

/**
 * Compares recent searches by their text only, so a TreeSet keeps one entry per query.
 */
class SearchQueryComparator : Comparator<SearchQueryModel> {
    override fun compare(a: SearchQueryModel, b: SearchQueryModel): Int = a.query.compareTo(b.query)
}
