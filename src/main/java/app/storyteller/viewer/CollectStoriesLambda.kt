/*
 * Re-emits every list the playback store's _pagerStories flow produces into the given collector;
 * the story argument is not read.
 */
package app.storyteller.viewer

import com.torsano.domain.entities.stories.Story
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class CollectStoriesLambda(
    private val storiesDataModel: StoriesPlaybackStore
) {
    suspend operator fun invoke(collector: FlowCollector<List<Story>>, story: Story) {
        collector.emitAll(storiesDataModel._pagerStories)
    }
}
