/*
 * Collector expecting story-page pairs. It emits a new pair only when both are non-null, the page
 * is not an ad, and the policy asks for an ad on that page.
 */
package app.storyteller.viewer

import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import kotlinx.coroutines.flow.FlowCollector
import app.storyteller.viewer.StoryAdsManager2 as StoryAdsPolicy

internal class StoryPageFilter(private val upstream: FlowCollector<Any?>, private val filter: StoryAdsPolicy):
    FlowCollector<Any?>
{
    override suspend fun emit(value: Any?)
    {
        value as Pair<*,*>
        val story = value.first as Story?
        val page = value.second as Page?

        if (story != null && page != null && !page.isAd && filter.shouldRequestAdForPageUseCase.shouldRequestAdForPage(page))
            upstream.emit(Pair(story, page))
    }
}
