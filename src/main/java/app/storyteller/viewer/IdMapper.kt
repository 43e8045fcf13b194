package app.storyteller.viewer

import app.storyteller.viewer.StoryReadState
import com.torsano.domain.entities.stories.Story
import kotlinx.coroutines.flow.FlowCollector

internal class IdMapper(private val downstream: FlowCollector<List<Story>>):
        FlowCollector<List<StoryReadState>>
{
    override suspend fun emit(value: List<StoryReadState>)
    {
        // Keeps only the stories, dropping read state while preserving order.
        val storyIds = value.map { it.story }
        downstream.emit(storyIds)
    }
}
