package app.clips.pager

import com.torsano.ui.pager.ClipViewModel

/**
 * Resets the clip's cursor to the start and stamps it with the current time.
 */
class ClipViewedTimestampAction(private val viewModel: ClipViewModel) {
    suspend operator fun invoke(isInteracting: Boolean) {
        val clipCursor = viewModel.analyticsTracker.getClipState(viewModel.clip.id)
        // Index 0 restarts the cursor; the interaction flag does not affect this.
        clipCursor.index = 0
        clipCursor.timestamp = System.currentTimeMillis()
    }
}
