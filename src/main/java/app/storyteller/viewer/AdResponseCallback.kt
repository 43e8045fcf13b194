/*
 * Bridges an ad callback into a suspended coroutine: when an ad arrives, the story's id is added
 * to the owner's pixelIds and the waiting continuation resumes with the entity the owner builds
 * from the ad.
 */
package app.storyteller.viewer

import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.domain.entities.stories.Story
import app.pager.ad.AdData
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AdResponseCallback(
    private val owner: StoryAdsManager,
    private val story: Story,
    private val info: StorytellerAdRequestInfo.StoriesAdRequestInfo,
    private val continuation: Continuation<AdData?>,
) : (StorytellerAd) -> Unit {

    override fun invoke(ad: StorytellerAd) {
        owner.pixelIds.add(story.id)
        continuation.resume(owner.buildAdEntity(ad, info, null, story.categories))
    }
}
