/*
 * Holds the request jobs and insertion-ordered id and page sets for the stories ad flow, and
 * converts ad responses into AdData. Since the sets are LinkedHashSets, adding an id twice keeps
 * one entry at its first position. buildAdEntity is called once per response, for example by
 * AdResponseHandler after it records the page as shown.
 */
package app.storyteller.viewer

import app.ads.ClickAction
import app.delegates.StorytellerDelegateProvider
import app.logging.BaseLogger
import app.pager.ad.AdData
import com.torsano.domain.entities.Category
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.domain.entities.pages.Page
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.util.LinkedHashSet
import java.util.UUID

internal class StoryAdsManager(
    internal val storytellerDelegateProvider: StorytellerDelegateProvider,
    val loggingService: BaseLogger,
    internal val adsRequestScope: CoroutineScope,
) : StoryAdsRepository {
    override var lastRequest: Job? = null
    override var activeRequest: Job? = null

    override val adPageIds = LinkedHashSet<String>()
    /** Stories after which an ad is to be requested (marked by the story list loader). */
    val nextStoryIds = LinkedHashSet<String>()
    override val pixelIds = LinkedHashSet<String>()
    override val adPages = LinkedHashSet<Page>()
    override val shownPageIds = LinkedHashSet<String>()

    fun buildAdEntity(
        ad: StorytellerAd,
        info: StorytellerAdRequestInfo.StoriesAdRequestInfo,
        page: Page?,
        serverPageInfo: List<Category>
    ): AdData {
        // A missing ad action falls back to a WEB click action, an empty swipe-up URL and store
        // id, and no swipe-up UI.
        val swipeUp = ad.storytellerAdAction
        val savedAction = swipeUp?.type ?: ClickAction.WEB
        return AdData(
            id = UUID.randomUUID().toString(),
            adId = ad.id,
            relatedId = info.itemInfo.id ?: "",
            relatedPageId = page?.id,
            title = ad.advertiserName ?: "",
            type = ad.type,
            swipeUpUrl = swipeUp?.urlOrStoreId ?: "",
            swipeUpText = swipeUp?.text,
            showSwipeUpUi = swipeUp?.text != null,
            duration = ad.duration,
            url = ad.url,
            trackingPixels = ad.trackingPixels.map { it.toEntity().url.orEmpty() },
            actionType = savedAction,
            playStoreBundleId = swipeUp?.urlOrStoreId ?: "",
            playcardUrl = ad.playcardUrl ?: "",
            categories = serverPageInfo.map { it.externalId },
        )
    }
}
