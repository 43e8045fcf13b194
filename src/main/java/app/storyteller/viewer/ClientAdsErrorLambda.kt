/*
 * Failure callback for a client ad fetch: it logs the client error through the owner's logging
 * service, then resumes the waiting continuation with null.
 */
package app.storyteller.viewer

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ClientAdsErrorLambda(
    private val owner: StoryAdsManager,
    private val continuation: Continuation<Any?>,
) : Function0<Unit> {
    override fun invoke() {
        owner.loggingService.error("Error fetching page client ads", "Storyteller", AdsFetchException.CLIENT_ERROR)
        continuation.resume(null)
    }
}
