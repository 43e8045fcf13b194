package app.storyteller.viewer

import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class StoryPagesCollector(
    private val store: StoriesPlaybackStore,
) {
    suspend operator fun invoke(collector: FlowCollector<Page?>, story: Story?) {
        // Follow the active page of the given story, or a single null when there is no story
        val flow = if (story == null) {
            flowOf(null)
        } else {
            // The store's map is read under a lock on the store; a story missing from it is an
            // error, not an empty flow.
            val initialState = with(store) { synchronized(this) { storiesData }[story.id] }
                ?: error("storiesData does not contain storyId=${story.id}")
            initialState.activePage
        }
        // Emits every active-page change until the flow ends or the caller is cancelled.
        collector.emitAll(flow)
    }
}
