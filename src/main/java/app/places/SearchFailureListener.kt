/*
 * Handles a failed autocomplete task by logging the error with the helper's most recently stored
 * query as a non-fatal exception. It then resumes the suspended search with an empty list rather
 * than an exception, so PlacesHelper.search's catch is not reached for task failures.
 */
package app.places

import com.google.android.gms.tasks.OnFailureListener
import logging.NonFatalLogger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SearchFailureListener(
    private val searchHelper: PlacesSearchHelper,
    private val continuation: Continuation<List<PlaceSuggestion>>
) : OnFailureListener {
    override fun onFailure(it: Exception) {
        val logger10 = searchHelper.loggerLazy.value as NonFatalLogger
        logger10.logException(
            Exception(
                "PlacesSearchHelper | searchUsingAutocompletePredictions()_addOnFailureListener " +
                        "with query = '${searchHelper.query}' ended with Exception: $it"
            )
        )
        continuation.resume(emptyList())
    }
}
