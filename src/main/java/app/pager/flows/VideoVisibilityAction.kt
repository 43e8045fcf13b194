/*
 * Clears buffering when an error state is present and, if the page is visible, marks it loaded. A
 * null error state changes nothing.
 */
package app.pager.flows

import com.torsano.ui.pager.pages.VideoViewModel
import app.video.PlaybackError as PlayerErrorState

class VideoVisibilityAction(
    private val videoViewModel: VideoViewModel
) {
    suspend operator fun invoke(isVisible: Boolean, errorState: PlayerErrorState?) {
        errorState ?. let {
            videoViewModel.isBuffering.value = false
            if (isVisible)
                videoViewModel.isLoaded.value = true
        }
    }
}
