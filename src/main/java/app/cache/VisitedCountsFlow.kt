/*
 * Turns each stored visited-state model into a NewContentVisitedState by copying its deals and
 * recommendations flags, and passes a null model through as null.
 */
package app.cache

import com.valtalia.user_datasource.models.newContent.visitedState.NewContentVisitedStateModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tutorial.state.NewContentVisitedState

internal class VisitedCountsFlow(
    private val upstream: Flow<NewContentVisitedStateModel?>,
) : Flow<NewContentVisitedState?> {

    override suspend fun collect(collector: FlowCollector<NewContentVisitedState?>) {
        upstream.collect { model ->
            collector.emit(
                model?.let {
                    // Each upstream value produces exactly one emission, so a missing model still
                    // reaches collectors as null.
                    NewContentVisitedState(
                        it.dealsContentVisited,
                        it.recommendationsTinderContentVisited
                    )
                }
            )
        }
    }
}
