/*
 * Forwards each list from the source flow cut to its first ten entries, by wrapping every
 * collector in one that truncates before emitting downstream.
 */
package app.data.search

import com.valtalia.user_datasource.models.search.SearchQueryModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LimitedQueryListFlow(
    private val source: Flow<List<SearchQueryModel>>
) : Flow<List<SearchQueryModel>> {
    private val limit = 10

    override suspend fun collect(collector: FlowCollector<List<SearchQueryModel>>) {
        source.collect(LimitedQueryListCollector(collector, limit))
    }

    private class LimitedQueryListCollector(
        private val downstream: FlowCollector<List<SearchQueryModel>>,
        private val limit: Int
    ) : FlowCollector<List<SearchQueryModel>> {
        override suspend fun emit(value: List<SearchQueryModel>) {
            // take keeps order; a 15-item list becomes its first 10, and a 3-item list passes
            // whole.
            downstream.emit(value.take(limit))
        }
    }
}
