/*
 * Handles cancellation of an autocomplete task by logging the helper's most recently stored query
 * as a non-fatal exception. It then resumes the suspended search with an empty list, so callers
 * see a cancellation as no results.
 */
package app.places

import com.google.android.gms.tasks.OnCanceledListener
import logging.NonFatalLogger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SearchCancelListener (
    private val searchHelper: PlacesSearchHelper,
    private val continuation: Continuation<List<PlaceSuggestion>>
) : OnCanceledListener  {
    override fun onCanceled() {
        val logger10 = searchHelper.loggerLazy.value as NonFatalLogger
        logger10.logException(Exception("PlacesSearchHelper | searchUsingAutocompletePredictions()_addOnCanceledListener " +
                "with query = '${searchHelper.query}' ended with no Exception."))
        continuation.resume(emptyList())
    }
}
