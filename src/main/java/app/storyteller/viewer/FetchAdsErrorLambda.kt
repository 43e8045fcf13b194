package app.storyteller.viewer

import kotlin.coroutines.Continuation

internal class FetchAdsErrorLambda(private val adsRepository: StoriesAdsHandler, private val continuation: Continuation<Unit?>) : Function0<Unit> {
    override fun invoke() {
        val logger = this.adsRepository.loggingService
        logger.error(message = "Error fetching page client ads", tag = "Storyteller", tr = AdsFetchException())
        // Resumes with null rather than an exception, so a failed ad fetch lets the waiting caller
        // go on without ads.
        this.continuation.resumeWith(result = Result.success(value = null))
    }
}
