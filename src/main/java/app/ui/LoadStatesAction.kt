package app.ui

import coil.request.ImageRequest
import coil.request.SuccessResult

/**
 * An image load's listener that runs [onLoaded] once the image is in place (ClipFragment shows its
 * playcard this way through MediaPreloader.enqueueImageLoad).
 */
class LoadStatesAction(private val onLoaded: () -> Unit) : ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) = onLoaded()
}
