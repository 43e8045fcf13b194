/*
 * Pushes the timer's progress into the story view model's page events. Once progress reaches 1.0,
 * it advances the story with STORY_AUTO_PLAYBACK and stops the timer.
 */
package app.pager.flows

import app.ticker.ProgressTimer
import com.torsano.domain.entities.OpenedReason
import com.torsano.ui.pager.StoryViewModel
import com.torsano.ui.pager.pages.PollViewModel

class PollProgressCheckLambda(
    val storyViewModel: StoryViewModel,
    val progressState: ProgressTimer,
    val pollViewModel: PollViewModel,
    val pageId: String
) : () -> Unit {
    override fun invoke() {
        val requests = storyViewModel.pageEvents
        val progress = progressState.getProgress()
        // tryEmit does not suspend; if the flow cannot take the value, this throws
        // IllegalStateException.
        if (!requests.tryEmit(progress)) {
            val message = "Check failed. progressUpdateRequests for poll pageId=$pageId"
            throw IllegalStateException(message.toString())
        }
        // Progress is read again here, so a reading of 1.0 is both emitted and then triggers the
        // advance.
        if (progressState.getProgress() >= 1.0f) {
            pollViewModel.storyNavigator.advance(OpenedReason.STORY_AUTO_PLAYBACK)
            progressState.setRunning(false)
        }
    }
}
