/*
 * Acts on playback state by its enum position. Position 1 marks the view model as playing and not
 * loaded. Position 3 reports full progress (1.0f) and moves to the next item with the
 * auto-playback reason. Any other state does nothing, and reordering PlaybackState changes which
 * states match.
 */
package app.pager.flows

import com.torsano.domain.entities.OpenedReason
import com.torsano.ui.pager.pages.VideoViewModel
import app.video.PlaybackState

class VideoStateCollector2(
    private val viewModel: VideoViewModel
) {
    suspend operator fun invoke(state: PlaybackState) {
        when(state.ordinal){
            1 -> {
                viewModel.isPlaying.value = true
                viewModel.isLoaded.value = false
            }
            3 -> {
                viewModel.trackAdProgress(1.0f)
                viewModel.connection.goToNextItem(OpenedReason.STORY_AUTO_PLAYBACK)
            }
            else -> {}
        }
    }
}
