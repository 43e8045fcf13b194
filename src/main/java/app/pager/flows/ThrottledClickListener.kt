/*
 * Rebuilds the video page's player on click, ignoring clicks that come within one second of the
 * last handled one. It marks the page as buffering, clears the player error, and releases the old
 * player and its view binding. It then creates a new player whose setup action gets the old repeat
 * mode and playing state, and reloads the current URL.
 */
package app.pager.flows

import android.os.SystemClock
import android.view.View
import app.video.ConfigurePlayerAction
import app.video.VideoPlayerImpl

class ThrottledClickListener(
    private val fragment: StoryScopeHolderB
) : View.OnClickListener {
    private var lastClickTime: Long = 0L

    override fun onClick(v: View) {
        val currentTime = SystemClock.elapsedRealtime()
        // lastClickTime is set only after a rebuild completes, so clicks ignored here do not
        // extend the window.
        if (currentTime - lastClickTime < 1000L) return

        val viewModel = fragment.videoViewModel
        viewModel.isLoaded.value = false
        viewModel.isBuffering.value = true

        val wasPlaying = viewModel.videoStateFlow.value
        val player = viewModel.storytellerPlayer as VideoPlayerImpl
        val currentError = player.errorFlow.value

        player.errorFlow.value = null

        // This holds the old player's repeat mode, or 0 when no player exists.
        val preSetupPosition = player.player?.let {
            it.repeatMode
        } ?: 0

        // The listener and the view's reference are removed before release, and the field is
        // nulled so createPlayer below starts from an empty slot.
        player.player?.run {
            stop()
            player.player?.removeListener(player.playerListener)
            player.viewRef.get()?.player = null
            player.player?.release()
            player.player = null
        }

        player.isReleasePending = false

        val onPlayerWarm = ConfigurePlayerAction(
            player,
            preSetupPosition,
            wasPlaying
        )

        player.player = player.createPlayer(
            context = player.context,
            tunnelingRequired = false,
            action = onPlayerWarm
        )

        player.videoUrl?.let { url ->
            player.loadSource(url, false)
        }

        lastClickTime = currentTime
    }

}
