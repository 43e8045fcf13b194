/*
 * Logs a client-ads fetch error, then resumes the waiting coroutine with null, so a failed fetch
 * yields no ad instead of leaving the caller suspended.
 */
package ads

import app.pager.ad.AdData
import kotlin.coroutines.Continuation

class AdFetchErrorHandler(
    private val loader: AdLoader,
    private val continuation: Continuation<AdData?>
) : Function0<Unit> {
    override fun invoke() {
        loader.loggingService.error(
            "Error fetching client ads",
            "Storyteller",
            ClientAdsErrorDetails
        )
        continuation.resumeWith(Result.success(null))
    }
}
