package app.storyteller3

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

/**
 * Callback that passes the result to onComplete, whether the request failed or succeeded.
 */
class OnCompleteCallback(
    private val onComplete: (Any) -> Unit
) : ImageRequest.Listener {

    /**
     * Error and success results both reach onComplete, so the lambda must check the result type
     * itself.
     */
    override fun onError(request: ImageRequest, result: ErrorResult) {
        onComplete.invoke(result)
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        onComplete.invoke(result)
    }
}
