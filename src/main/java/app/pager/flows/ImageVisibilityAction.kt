/*
 * Runs the image page's duration timer only while the page is visible and pauses it otherwise.
 */
package app.pager.flows

import com.torsano.ui.pager.pages.ImageViewModel

class ImageVisibilityAction(
    private val imageViewModel: ImageViewModel
) {
    suspend operator fun invoke(isVisible: Boolean) {
        imageViewModel.durationTimer.setRunning(isVisible)
    }
}
