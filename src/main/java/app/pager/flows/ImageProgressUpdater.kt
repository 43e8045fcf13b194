/*
 * On each call, forwards the timer's current progress to the image page and to the story's
 * progress listener, then checks whether the page is finished. Reporting always happens before the
 * end check, so the final value reaches both listeners.
 */
package app.pager.flows

import com.torsano.domain.entities.OpenedReason
import com.torsano.ui.pager.StoryViewModel
import com.torsano.ui.pager.pages.BasePageViewModel
import com.torsano.ui.pager.pages.ImageViewModel
import app.ticker.ProgressTimer

class ImageProgressUpdater(
    private val imageViewModel: ImageViewModel,
    private val progressTimer: ProgressTimer,
    private val storyViewModel: StoryViewModel
) : () -> Unit {

    override fun invoke() {
        val timer = progressTimer
        val progress = timer.progress
        val pageViewModel: BasePageViewModel = imageViewModel
        pageViewModel.onProgress(progress)
        storyViewModel.progressListener.onProgress(timer.progress)
        // Stops the timer and continues playback once the page is complete.
        if (timer.progress >= 1.0f) {
            timer.setRunning(false)
            pageViewModel.connection.openNext(OpenedReason.STORY_AUTO_PLAYBACK)
        }
    }
}
