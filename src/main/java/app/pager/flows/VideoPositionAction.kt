/*
 * Handles a playback position update and returns whether it was accepted and emitted.
 */
package app.pager.flows

import androidx.datastore.preferences.protobuf.n_2
import com.torsano.ui.pager.pages.VideoViewModel

class VideoPositionAction(
    private val videoViewModel: VideoViewModel
) : (Number) -> Boolean {
    override fun invoke(position: Number): Boolean {
        val positionFloat = position.toFloat()
        // Updates that arrive while readyFlow is false are logged and rejected.
        if (!videoViewModel.readyFlow.value) {
            n_2.o(
                videoViewModel.loggingService,
                "position should be updated only if player is fully visible in pager",
                null,
                6
            )
            return false
        }
        // Ad progress is tracked only below 1, so a final position of 1 skips tracking. The page
        // event is still emitted, and tryEmit's result is returned.
        if (positionFloat < 1f) {
            videoViewModel.trackAdProgress(positionFloat)
        }
        return videoViewModel.storyViewModel.pageEvents.tryEmit(Unit)
    }

}
