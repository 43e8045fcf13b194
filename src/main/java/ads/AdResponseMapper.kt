/*
 * Turns a StorytellerAd delivered by the app's delegate into AdData and resumes the suspended
 * request's coroutine with it. Click details come from the ad's optional action; without one, the
 * result has a WEB action, empty URLs and no swipe-up UI.
 */
package ads

import app.ads.ClickAction
import app.pager.ad.AdData
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.ads.StorytellerAd
import kotlin.coroutines.Continuation
import java.util.UUID

class AdResponseMapper(
    private val continuation: Continuation<AdData?>,
    private val loader: AdLoader,
    private val requestInfo: StorytellerAdRequestInfo.ClipsAdRequestInfo
) : (StorytellerAd) -> Unit {
    override fun invoke(ad: StorytellerAd) {

        // WEB stays the type both when the ad has no action and when its action leaves the type
        // null.
        var clickAction: ClickAction = ClickAction.WEB
        var clickActionUrl: String? = null
        var clickActionText: String? = null
        ad.storytellerAdAction?.let { storytellerAdAction ->
            clickAction = storytellerAdAction.type ?: ClickAction.WEB
            clickActionUrl = storytellerAdAction.urlOrStoreId
            clickActionText = storytellerAdAction.text
        }

        // urlOrStoreId fills both swipeUpUrl and playStoreBundleId, and swipe-up UI shows only
        // when the action has text; each call draws a fresh random id.
        val data = AdData(
            id = UUID.randomUUID().toString(),
            adId = ad.id,
            relatedId = requestInfo.itemInfo.id,
            title = ad.advertiserName ?: "",
            type = ad.type,
            swipeUpUrl = clickActionUrl ?: "",
            swipeUpText = clickActionText,
            duration = ad.duration,
            url = ad.url,
            trackingPixels = ad.trackingPixels.map { it.toEntity().url.orEmpty() },
            actionType = clickAction,
            playStoreBundleId = clickActionUrl ?: "",
            playcardUrl = ad.playcardUrl ?: "",
            showSwipeUpUi = clickActionText != null,
            categories = emptyList()
        )
        continuation.resumeWith(
            Result.success(data)
        )
    }
}
