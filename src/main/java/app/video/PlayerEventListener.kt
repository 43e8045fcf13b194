/*
 * Turns player callbacks into updates on the owning VideoPlayerImpl's flows. On a playback error
 * it either rebuilds the player in place or publishes a UI error state. The rebuild sets
 * isReleasePending, so a second error in the same range is reported instead, until something
 * clears the flag, as PeriodicRetryCoroutine does.
 */
package app.video

import android.util.Range
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

/**
 * Forwards player callbacks into the state flows of the owning [VideoPlayerImpl].
 */
class PlayerEventListener(val player: VideoPlayerImpl) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        // 2: buffering, 3: ready, 4: ended
        when (state) {
            2 -> player.preparingState.value = true
            3 -> player.preparingState.value = false
            4 -> player.playbackState.value = PlaybackState.Ended
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        player.isPlaying.value = isPlaying
    }

    override fun onPlayWhenReadyChanged(
        playWhenReady: Boolean,
        reason: Int,
    ) {
        // The reason is ignored, so every playWhenReady change maps straight to Started or Paused.
        player.playbackState.value =
            if (playWhenReady) PlaybackState.Started else PlaybackState.Paused
    }

    override fun onMediaItemTransition(
        mediaItem: MediaItem?,
        reason: Int,
    ) {
        // Only reason 0 (a repeat of the same item in ExoPlayer) emits; tryEmit does not suspend
        // and drops the signal if the flow cannot take it.
        if (reason == 0) {
            player.events.tryEmit(Unit)
        }
        // Any item transition cancels the pending job, whatever the reason.
        player.pendingJob?.cancel(null)
    }

    override fun onRenderedFirstFrame() {
        player.listenerRef.get()?.invoke()
    }

    override fun onPlayerError(error: PlaybackException) {
        val code = error.errorCode
        player.loggingService.error(
            "unknown-playbackError, code: ${error.errorCode}, errorName: ${error.errorCodeName}",
            "StorytellerPlayerImpl",
            error,
        )
        // Errors 4000..4999 rebuild the player once before they are reported
        if (Range(4000, 4999).contains(code) && !player.isReleasePending) {
            // Mode and playWhenReady are captured before release so the new player resumes the
            // same way; a looping paused video comes back looping and paused.
            val mode = player.player?.repeatMode ?: 0
            val playWhenReady = player.player?.playWhenReady ?: false
            player.player?.let {
                it.stop()
                player.player?.removeListener(player.playerListener)
                player.viewRef.get()?.setPlayer(null)
                player.player?.release()
                player.player = null
            }
            // Set before rebuilding, so an error with code 4500 rebuilds the first time and is
            // shown as UnknownErrorState the second time.
            player.isReleasePending = true
            player.player =
                player.createPlayer(player.context, true, ConfigurePlayerAction(player, mode, playWhenReady))
            // Unlike the periodic retry, this reload passes the stored isHls flag.
            player.videoUrl?.let { url -> player.loadSource(url, player.isHls) }
        } else {
            // Code 2001 gives NetworkErrorState, 2004 gives HttpErrorState, and 2002 falls through
            // to UnknownErrorState.
            val uiError =
                when (code) {
                    in 2000..2001 -> NetworkErrorState

                    2004 -> HttpErrorState

                    else -> UnknownErrorState
                }
            player.errorFlow.value = uiError
            // Both flags are cleared so the UI shows neither playback nor a loading state beside
            // the error.
            player.isPlaying.value = false
            player.preparingState.value = false
        }
    }
}
