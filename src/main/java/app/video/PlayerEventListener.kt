package app.video

import android.util.Range
import gq.b2_2
import gq.q2_2
import gq.x_2

/**
 * Forwards player callbacks into the state flows of the owning [VideoPlayerImpl].
 */
class PlayerEventListener(val player: VideoPlayerImpl) : q2_2.c_2 {
    override fun G(state: Int) {
        // 2: buffering, 3: ready, 4: ended
        when (state) {
            2 -> player.preparingFlow.value = true
            3 -> player.preparingFlow.value = false
            4 -> player.playbackStateFlow.value = PlaybackState.Ended
        }
    }

    override fun o0(isPlaying: Boolean) {
        player.playingFlow.value = isPlaying
    }

    override fun d0(
        reason: Int,
        playWhenReady: Boolean,
    ) {
        player.playbackStateFlow.value =
            if (playWhenReady) PlaybackState.Started else PlaybackState.Paused
    }

    override fun g0(
        mediaItem: b2_2?,
        reason: Int,
    ) {
        // Reason 0 is the only reason that emits on eventFlow; any pending job is completed with
        // null whatever the reason.
        if (reason == 0) {
            player.eventFlow.a(Unit)
        }
        player.pendingJob?.e(null)
    }

    override fun j() {
        player.renderCallbackRef.get()?.invoke()
    }

    override fun K(error: x_2) {
        val code = error.c
        player.logger.d(
            "unknown-playbackError, code: ${error.c}, errorName: ${error.a()}",
            "StorytellerPlayerImpl",
            error,
        )
        // Errors 4000..4999 rebuild the player once before they are reported
        if (Range(4000, 4999).contains(code) && !player.isReleasePending) {
            // Mode and playWhenReady are read before release so ConfigurePlayerAction can restore
            // them on the new player.
            val mode =
                player.player?.let {
                    it.z0()
                    it.F
                } ?: 0
            val playWhenReady = player.player?.z() ?: false
            // Order matters: stop, detach the listener, clear the view, then release, so no
            // callback reaches a released player.
            player.player?.let {
                it.t0()
                player.player?.B(player.playerListener)
                player.viewRef.get()?.setPlayer(null)
                player.player?.n0()
                player.player = null
            }
            // Setting isReleasePending before rebuilding means a second 4000..4999 error falls
            // through to the else branch and is reported.
            player.isReleasePending = true
            player.player =
                player.createPlayer(player.context, true, ConfigurePlayerAction(player, mode, playWhenReady))
            // Without a url the new player is created but no source is loaded.
            player.videoUrl?.let { url -> player.loadSource(url, player.isHls) }
        } else {
            // Codes 2000 and 2001 map to the network state, 2004 to the HTTP state, all others to
            // the unknown state.
            val uiError =
                when (code) {
                    in 2000..2001 -> NetworkErrorState

                    2004 -> HttpErrorState

                    else -> UnknownErrorState
                }
            player.errorFlow.value = uiError
            player.playingFlow.value = false
            player.preparingFlow.value = false
        }
    }
}
