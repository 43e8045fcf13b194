/*
 * Turns each already-capped list of search query models into a list of their query strings, in the
 * same order, by wrapping the downstream collector; it accepts only LimitedQueryListFlow, so
 * output lists hold at most ten strings.
 */
package app.data.search

import com.valtalia.user_datasource.models.search.SearchQueryModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class QueryStringFlow(
    private val source: LimitedQueryListFlow
) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        source.collect(QueryStringCollector(collector))
    }

    private class QueryStringCollector(
        private val downstream: FlowCollector<List<String>>
    ) : FlowCollector<List<SearchQueryModel>> {
        override suspend fun emit(value: List<SearchQueryModel>) {
            val queries = ArrayList<String>(value.size)
            for (item in value) {
                queries.add(item.query)
            }
            downstream.emit(queries)
        }
    }
}
