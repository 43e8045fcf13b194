package app.storyteller3

import coil.request.Disposable
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

/**
 * Callback that hands the stored Disposable to onDisposableComplete when the request finishes.
 */
class DisposableCallback(
    private val onDisposableComplete: (Disposable) -> Unit
) : ImageRequest.Listener {

    /**
     * Must be assigned before the request finishes; while it is still null, completion is silently
     * ignored.
     */
    var disposable: Disposable? = null

    /**
     * Both outcomes hand over the same stored disposable, so onDisposableComplete gets it whether
     * the request failed or succeeded.
     */
    override fun onError(request: ImageRequest, result: ErrorResult) {
        // Provide the disposable to the callback even on error
        disposable?.let { onDisposableComplete(it) }
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        // Provide the disposable to the callback
        disposable?.let { onDisposableComplete(it) }
    }
}
