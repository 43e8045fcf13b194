package app.storyteller3

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

/**
 * Simple callback that calls different functions depending on whether the request failed or succeeded.
 */
class ResultCallbacks(
    private val onSuccess: (Any) -> Unit,
    private val onError: (Any) -> Unit
) : ImageRequest.Listener {

    /**
     * Errors go only to onError and successes only to onSuccess; each result reaches exactly one
     * lambda.
     */
    override fun onError(request: ImageRequest, result: ErrorResult) {
        // Call onError instead of onSuccess when there's an error
        onError.invoke(result)
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        onSuccess.invoke(result)
    }
}
