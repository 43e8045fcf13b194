/*
 * Suspends until the delegate answers an ad request for the story. The response callback and the
 * error lambda both get the continuation.
 */
package app.storyteller.viewer

import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.stories.Story
import app.pager.ad.AdData
import com.torsano.ui.list.StorytellerDelegate
import kotlin.coroutines.suspendCoroutine

@Suppress("UNCHECKED_CAST")
internal suspend fun StoryAdsManager.requestAds(info: StorytellerAdRequestInfo.StoriesAdRequestInfo, story: Story) = suspendCoroutine<AdData?> { cont ->
    val delegateHolder = storytellerDelegateProvider
    val delegate = delegateHolder.service
    delegate?.getAd(
        info,
        AdResponseCallback(this, story, info, cont),
        FetchAdsErrorLambda(this, cont)
    )
}
