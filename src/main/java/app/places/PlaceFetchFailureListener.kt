/*
 * Resumes the suspended fetch with null on failure, dropping the exception, so callers receive
 * null.
 */
package app.places

import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PlaceFetchFailureListener(
    private val continuation: Continuation<PlaceDetails?>
) : OnFailureListener {
    override fun onFailure(it: Exception) =
        continuation.resume(null)
}
