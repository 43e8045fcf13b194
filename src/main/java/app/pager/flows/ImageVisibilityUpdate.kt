/*
 * When told the image is visible, pauses the image page's duration timer; a false value changes
 * nothing.
 */
package app.pager.flows

import com.torsano.ui.pager.StoryViewModel
import com.torsano.ui.pager.pages.ImageViewModel

class ImageVisibilityUpdate(
    private val imageModel: ImageViewModel,
    private val storyModel: StoryViewModel
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(visible: Boolean) {
        if (visible) {
            imageModel.durationTimer.setRunning(false)
            // Elapsed time is zeroed only when no share was clicked, so after a share the timer
            // keeps its progress.
            if (!storyModel.shareClicked.value) {
                imageModel.durationTimer.elapsed = 0L
            }
        }
    }
}
