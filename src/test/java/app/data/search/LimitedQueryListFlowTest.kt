/*
 * Checks that LimitedQueryListFlow wraps a flow of search queries and passes on only the first ten
 * of each emitted list, in their original order.
 */
package app.data.search

import com.valtalia.user_datasource.models.search.SearchQueryModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class LimitedQueryListFlowTest {

    /**
     * Builds n queries named q1 to qn, each with a timestamp equal to its index.
     */
    private fun queries(n: Int) = (1..n).map { SearchQueryModel(query = "q$it", timestamp = it.toLong()) }

    @Test
    fun recentSearchesAreCutToTheFirstTenInOrder() = runBlocking {
        val shown = LimitedQueryListFlow(flowOf(queries(15))).first()

        assertEquals(10, shown.size)
        assertEquals("q1", shown.first().query)
        assertEquals("q10", shown.last().query)
    }
}
