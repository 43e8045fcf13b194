/*
 * Rebuilds a poll page's video player when a PlayerErrorState arrives. It clears the error flow,
 * detaches any existing player, and creates a new one through ConfigurePlayerAction, carrying a
 * value read from the old player (0 when there is none) and the poll's paused flag. It then
 * reloads the stored video URL.
 */
package app.pager.flows

import app.video.ConfigurePlayerAction
import app.video.PlayerErrorState
import app.video.VideoPlayerImpl
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.torsano.ui.pager.pages.PollViewModel

class PollPlayerResetCollector(
    val pollViewModel: PollViewModel
) {
    suspend operator fun invoke(enabled: Boolean, pollState: PlayerErrorState?) {
        // A null state leaves the player untouched.
        if (pollState == null) return
        val viewModel = pollViewModel
        val playerInterface = viewModel.storytellerPlayer2
        val isPausedValue = viewModel.pollProgress.flow.value as Boolean
        // The poll's player must be a VideoPlayerImpl, or this cast throws.
        val playerImpl = playerInterface as VideoPlayerImpl

        playerImpl.errorFlow.value = null

        val player = playerImpl.player
        val currentIndex = player?.let {
            it.z0()
            it.F
        } ?: 0

        val existingPlayer = playerImpl.player
        // The old player is unbound from the StyledPlayerView held in viewRef and the field is
        // nulled before createPlayer, so only the new instance is kept.
        if (existingPlayer != null) {
            existingPlayer.t0()
            playerImpl.player?.B(playerImpl.playerListener)

            val reference = playerImpl.viewRef.get()
            val ratioView = reference as StyledPlayerView?
            ratioView?.setPlayer(null)

            playerImpl.player?.n0()
            playerImpl.player = null
        }

        playerImpl.isReleasePending = false

        val action = ConfigurePlayerAction(playerImpl, currentIndex, isPausedValue)
        playerImpl.player = playerImpl.createPlayer(playerImpl.context, false, action)

        val retryUrl = playerImpl.videoUrl
        // With no stored URL, the new player is created but nothing is loaded.
        if (retryUrl != null) {
            playerImpl.loadSource(retryUrl, false)
        }
    }
}
