package app.clips.pager

import androidx.lifecycle.viewModelScope
import com.torsano.ui.pager.ClipViewModel
import kotlinx.coroutines.launch

/**
 * Cancels the running job and, when the flag is true, launches a new one
 */
class ClipPlaybackToggle(private val viewModel: ClipViewModel) {
    suspend operator fun invoke(isPlaying: Boolean) {
        viewModel.stateHolder?.cancel()
        viewModel.stateHolder = null
        // Progress resets to zero on every toggle, whether pausing or resuming.
        viewModel.analyticsTracker.progress =
            0f
        if (isPlaying) {
            val delayRefreshJob =
                viewModel.viewModelScope.launch(block = DelayedRefreshLambda(viewModel))
            // Cancels any job stored since the first cancel before the new job is kept.
            viewModel.stateHolder?.cancel()
            viewModel.stateHolder = delayRefreshJob
        }
    }
}
