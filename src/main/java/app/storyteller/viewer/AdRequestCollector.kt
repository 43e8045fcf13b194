/*
 * Turns each incoming story-and-page pair into an ad lookup and passes on only the ads found, so a
 * page with no ad emits nothing downstream.
 */
package app.storyteller.viewer

import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import kotlinx.coroutines.flow.FlowCollector

internal class AdRequestCollector(
    val collector: FlowCollector<Any?>,
    val adsPolicy: StoryAdsManager2,
    val adCategoryIds: List<String>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val (story, page) = value as Pair<Story, Page>

        val ad = adsPolicy.loadAdsBetweenPagesUseCase.getAd(
            story,
            page,
            adCategoryIds
        )

        if (ad != null) {
            collector.emit(ad)
        }
    }
}
