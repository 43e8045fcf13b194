/*
 * Flow collector that turns each list of read statuses into the list of their stories, keeping
 * order, and emits it downstream.
 */
package app.storyteller.viewer

import app.feed.StoryReadStatus
import com.torsano.domain.entities.stories.Story
import kotlinx.coroutines.flow.FlowCollector

internal class IdMapper(private val downstream: FlowCollector<List<Story>>):
        FlowCollector<List<StoryReadStatus>>
{
    override suspend fun emit(value: List<StoryReadStatus>)
    {
        val storyIds = value.map { it.story }
        downstream.emit(storyIds)
    }
}
