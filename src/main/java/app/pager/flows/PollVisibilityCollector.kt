/*
 * Collects a poll page's visibility: when shown with an active poll, it tags the player with this
 * poll's id and loops playback; otherwise it resumes playback if the progress flag is true.
 */
package app.pager.flows

import com.torsano.ui.pager.pages.PollViewModel
import app.video.VideoPlayerImpl

class PollVisibilityCollector(private val viewModel: PollViewModel, private val pollId: String) : suspend (Boolean) -> Unit {

    override suspend fun invoke(visible: Boolean) {
        if (visible && viewModel.poll.isActive()) {
            val userPoll = viewModel.storytellerPlayer as VideoPlayerImpl

            val player = userPoll.player

            // Nothing happens while the player is null.
            player?.let {
                userPoll.currentId = pollId
                player.setRepeatMode(1)
                player.setPlayWhenReady(true)
            }
        } else if (viewModel.state.progressFlow.value) {
            viewModel.storytellerPlayer.resume()
        }
    }
}
