/*
 * Collector that casts each value to Story and forwards it only if it is not an ad and the
 * policy's use case asks for an ad on it.
 */
package app.storyteller.viewer

import com.torsano.domain.entities.stories.Story
import kotlinx.coroutines.flow.FlowCollector
import app.storyteller.viewer.StoryAdsManager2 as StoryAdsPolicy

internal class StoryFilter(private val downstream: FlowCollector<Any?>, private val filter: StoryAdsPolicy):
        FlowCollector<Any?>
{
    override suspend fun emit(value: Any?)
    {
        val story = value as Story

        if(!story.isAd && filter.shouldRequestAdForStoryUseCase.shouldRequestAdForStory(story))
            downstream.emit(value)
    }
}
