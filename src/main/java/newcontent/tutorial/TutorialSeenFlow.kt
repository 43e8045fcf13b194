/*
 * Maps the stored tutorial model stream to the domain tutorial state stream. Each collection
 * collects the model flow through a wrapping collector, which copies the two seen flags of every
 * emitted model into a state and forwards it in the same order.
 */
package newcontent.tutorial

import com.valtalia.user_datasource.models.newContent.tutorialState.NewContentTutorialStateModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tutorial.state.NewContentTutorialState

internal class TutorialSeenFlow(
    private val source: TutorialStateFlow,
) : Flow<NewContentTutorialState?> {

    override suspend fun collect(collector: FlowCollector<NewContentTutorialState?>) {
        source.collect(TutorialSeenCollector(collector))
    }

    private class TutorialSeenCollector(
        private val collector: FlowCollector<NewContentTutorialState?>,
    ) : FlowCollector<NewContentTutorialStateModel?> {
        override suspend fun emit(value: NewContentTutorialStateModel?) {
            // A null model, meaning neither storage key held readable data, is forwarded as a null
            // state.
            val state = value?.let {
                NewContentTutorialState(
                    it.dealsNewContentTutorialSeen,
                    it.recommendationsTinderNewContentTutorialSeen,
                )
            }
            collector.emit(state)
        }
    }
}
