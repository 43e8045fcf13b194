package app.clips.pager

import android.os.SystemClock
import android.view.View
import app.video.ConfigurePlayerAction
import app.video.VideoPlayerImpl

/**
 * Reloads the clip player on click, ignoring clicks that arrive within
 * one second of the last handled one.
 */
class ThrottledReloadClickListener(
    private val fragment: ClipFragment,
) : View.OnClickListener {

    private var lastClickTimestamp: Long = 0L

    // Debounced player reload trigger.
    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()

        // Throttle: ignore taps that arrive within 1 second of the last one.
        if (now - lastClickTimestamp < 1000L) return

        val viewModel = fragment.viewModel

        // Reset the view model's state flags before reloading.
        viewModel.loadingFlow.value = false
        viewModel.errorFlow.value = false
        viewModel.pendingAction.value = true

        // Snapshot state before stopping the player.
        val currentState = !viewModel.isPaused.value
        val isActive = viewModel.clip.isLive

        val player = viewModel.player as VideoPlayerImpl

        // Reads the current error value; the result is not used.
        player.errorFlow.value

        // Clear the error state flow.
        player.errorFlow.value = null

        // Capture the repeat mode of the outgoing player.
        var prevRepeatMode = 0
        // Defaults to 0 when no player exists, and the preparer then receives that value.
        player.player?.let { old ->
            prevRepeatMode = old.repeatMode
        }

        // Stop the old player, detach its listener and view, and release it.
        player.player?.let { old ->
            old.stop()
            // The listener and view are detached before release so the released player is not left
            // referenced by them.
            player.player?.removeListener(player.playerListener)
            player.viewRef.get()?.setPlayer(null)
            player.player?.release()
            player.player = null
        }

        player.isReleasePending = false

        // Build the preparer that restores the repeat mode and state after init.
        val preparer = ConfigurePlayerAction(player, prevRepeatMode, currentState)

        // Create a fresh player.
        player.player = player.createPlayer(player.context, false, preparer)

        // Reload the media source.
        player.videoUrl?.let { url ->
            player.loadSource(url, isActive)
        }

        // Record this click time for throttling before returning.
        lastClickTimestamp = now
    }
}
