package storypager

import app.storyteller.viewer.SpacerInsertingCollector
import com.torsano.domain.entities.stories.Story
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The pager's stories with a [Story.SPACER] before and after them (SpacerInsertingCollector's
 * story mode), so the first and last stories can be swiped past.
 */
class SpacedStoriesFlow(private val stories: Flow<List<Story>>) : Flow<List<Story>> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<List<Story>>) {
        stories.collect(SpacerInsertingCollector(collector as FlowCollector<Any?>, 1))
    }
}
