/*
 * Image request listener that hands only the ErrorResult of a failed request to a function.
 */
package app.storyteller3

import coil.request.ImageRequest
import coil.request.ErrorResult


class ErrorCallback(
    private val onError: (ErrorResult) -> Unit,
) : ImageRequest.Listener {
    override fun onError(
        request: ImageRequest,
        result: ErrorResult,
    ) {
        onError.invoke(result)
    }
}
