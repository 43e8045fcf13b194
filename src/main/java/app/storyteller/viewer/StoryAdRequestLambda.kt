package app.storyteller.viewer

import com.torsano.Storyteller
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.stories.Story
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope

/**
 * Asks the app's delegate for the ad to show after [story] (the between-stories counterpart of
 * [PageAdRequestLambda]); the answer or the error resumes [continuation] with the ad or null.
 */
internal class StoryAdRequestLambda(
    private val owner: StoryAdsManager,
    private val info: StorytellerAdRequestInfo.StoriesAdRequestInfo,
    private val story: Story,
    private val continuation: Continuation<Any?>,
) : suspend (CoroutineScope) -> Unit {
    /** Without a delegate nothing is called and the continuation is resumed with null. */
    override suspend operator fun invoke(scope: CoroutineScope) {
        if (Storyteller.storytellerDelegate == null) return continuation.resume(null)
        Storyteller.storytellerDelegate?.getAd(
            info,
            AdResponseCallback(owner, story, info, continuation),
            FetchAdsErrorLambda(owner, continuation)
        )
    }
}
