package ads

import app.delegates.StorytellerDelegateProvider
import app.logging.BaseLogger
import app.pager.ad.AdData
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * loggingService is public so the ad callbacks can log through this loader.
 */
class AdLoader(
    private val delegateProvider: StorytellerDelegateProvider,
    val loggingService: BaseLogger
): LoadAdsUseCase {

    /**
     * Asks the app's delegate for a clips ad: the ad it hands in as [AdData] (AdResponseMapper),
     * null when it has none (AdFetchErrorHandler) or while the app has set no delegate.
     */
    override suspend fun invoke(info: StorytellerAdRequestInfo.ClipsAdRequestInfo): AdData? = suspendCoroutine { cont ->
        delegateProvider.service?.getAd(info, AdResponseMapper(cont, this, info), AdFetchErrorHandler(this, cont))
            ?: cont.resume(null)
    }
}
