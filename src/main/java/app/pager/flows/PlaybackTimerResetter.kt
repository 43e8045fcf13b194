/*
 * When its page becomes current, pauses the poll timer; unless share was clicked, it rewinds an
 * open, playing poll's video and resets the timer.
 */
package app.pager.flows

import com.torsano.ui.pager.StoryViewModel
import com.torsano.ui.pager.pages.PollViewModel
import app.video.VideoPlayerImpl

class PlaybackTimerResetter(private val pollViewModel: PollViewModel, private val storyViewModel: StoryViewModel) :
    suspend (Boolean) -> Unit {
    override suspend fun invoke(isCurrentPage: Boolean) {
        if (isCurrentPage) {
            pollViewModel.pollTimer.setRunning(false)
            // With share clicked, the elapsed time and playback stay as they were.
            if (!storyViewModel.shareClicked.value) {
                if (pollViewModel.poll.isOpen() && pollViewModel.progressFlow.isPlaying.value) {
                    val playerImpl = pollViewModel.storytellerPlayer as VideoPlayerImpl
                    playerImpl.player?.seekTo(0)
                    playerImpl.player?.playWhenReady =
                        true
                }
                pollViewModel.pollTimer.apply {
                    elapsed = 0L
                    // Duration is scaled by 1000, so a page duration of 15 becomes 15000.
                    duration = pollViewModel.page.duration * 1000L
                }
            }
        }
    }
}
