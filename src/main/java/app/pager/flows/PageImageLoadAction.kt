/*
 * Hides the page image view, then queues a load of the page URI into it with a callback wrapping
 * PageVisibilityUpdater for the same view.
 */
package app.pager.flows

import android.view.View
import app.storyteller3.SuccessCallback

class PageImageLoadAction(
    private val fragment: FragmentWithArgs
) {
    operator fun invoke(): Unit {
        val url = fragment.imageViewModel.page.uri
        val imageView = fragment.binding!!.storytellerImagePageImageView
        imageView.visibility = View.INVISIBLE
        val callback = SuccessCallback(
            PageVisibilityUpdater(fragment, imageView)
        )
        fragment.loadingManager.enqueueImageLoad(
            imageView,
            url,
            callback
        )
    }
}
