/*
 * Handles a failed client ad fetch by logging a fixed error and resuming the waiting coroutine
 * with a null ad instead of an exception.
 */
package app.storyteller.viewer

import app.pager.ad.AdData
import kotlin.coroutines.Continuation

internal class FetchAdsErrorLambda(private val adsRepository: StoryAdsManager, private val continuation: Continuation<AdData?>) : Function0<Unit> {
    override fun invoke() {
        val logger = this.adsRepository.loggingService
        logger.error(msg = "Error fetching page client ads", tag = "Storyteller", error = AdsFetchException.CLIENT_ERROR)
        // A continuation can be resumed only once, so this must run at most one time per fetch.
        this.continuation.resumeWith(result = Result.success(value = null))
    }
}
