/*
 * Handles the ad response for one page: it records the page as shown, converts the response into
 * AdData with no categories and resumes the suspended requester with that ad.
 */
package app.storyteller.viewer

import app.pager.ad.AdData
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.domain.entities.pages.Page
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AdResponseHandler(
    private val adsProvider: StoryAdsManager,
    private val page: Page,
    private val info: StorytellerAdRequestInfo.StoriesAdRequestInfo,
    private val continuation: Continuation<AdData?>,
) : Function1<StorytellerAd, Unit> {
    override fun invoke(adResponse: StorytellerAd) {
        adsProvider.shownPageIds.add(page.id)
        val ad = adsProvider.buildAdEntity(
            ad = adResponse,
            info = info,
            page = page,
            serverPageInfo = emptyList()
        )
        continuation.resume(ad)
    }
}
