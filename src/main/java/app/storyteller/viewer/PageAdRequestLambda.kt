package app.storyteller.viewer

import com.torsano.Storyteller
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.pages.Page
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope

internal class PageAdRequestLambda(
    private val owner: StoryAdsManager,
    private val info: StorytellerAdRequestInfo.StoriesAdRequestInfo,
    private val page: Page,
    private val continuation: Continuation<Any?>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Without a delegate nothing is called and the continuation is resumed with null, so the caller never
     * stays suspended.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        if (Storyteller.storytellerDelegate == null) return continuation.resume(null)
        Storyteller.storytellerDelegate?.getAd(
            info,
            AdResponseHandler(owner, page, info, continuation),
            ClientAdsErrorLambda(owner, continuation)
        )
    }
}
