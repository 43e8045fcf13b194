/*
 * Image request listener that forwards each successful result to a PageVisibilityUpdater, ignoring
 * the request itself.
 */
package app.storyteller3

import coil.request.ImageRequest
import coil.request.SuccessResult

import app.pager.flows.PageVisibilityUpdater

class SuccessCallback(
    private val onSuccess: PageVisibilityUpdater,
) : ImageRequest.Listener {
    override fun onSuccess(
        request: ImageRequest,
        result: SuccessResult,
    ) {
        onSuccess.invoke(result)
    }
}
