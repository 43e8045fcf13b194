package app.video

import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PlayerSession(
    val host: PlayerHost
) : Player.Listener {
    var playWhenReady = false
    var isBuffering = false
    var isPlaying = false
    var isSeeking = false
    var stateJob: Job? = null
    var lifecycleScope: LifecycleCoroutineScope? = null
    var player: ExoPlayer? = null

    /** The player whose combined state started [stateJob]. */
    val activePlayer: ExoPlayer?
        get() = player

    /**
     * Listener callbacks with no effect on the combined state keep Player.Listener's empty
     * defaults.
     */
    override fun onPlaybackStateChanged(state: Int) {
        updateStateWith(SetFlagAction(this, state))
    }

    override fun onIsLoadingChanged(value: Boolean) {
        updateStateWith(SetPausedFlagLambda(this, value))
    }

    /**
     * Only playWhenReady is used here, and the reason is ignored.
     */
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        updateStateWith(FlagSetterAction(this, playWhenReady))
    }

    override fun onIsPlayingChanged(value: Boolean) {
        updateStateWith(SetLoadingFlagLambda(this, value))
    }

    /** Follows [player] from now on, with the state job running in [scope]. */
    fun attachPlayer(player: ExoPlayer, scope: LifecycleCoroutineScope) {
        this.player?.removeListener(this)
        this.player = player
        lifecycleScope = scope
        player.addListener(this)
    }

    // Cancels the job while the combined state is off and starts it when the state turns on.
    fun updateStateWith(action: () -> Unit) {
        // Taking this snapshot before the change means only an off-to-on transition starts a new
        // job.
        val prev = playWhenReady && isPlaying && !isBuffering && !isSeeking
        action()
        val cur = playWhenReady && isPlaying && !isBuffering && !isSeeking
        // Any one flag failing cancels the job, even if the state was already off.
        if (!cur) {
            // The cancelled job stays referenced in stateJob and is not set to null.
            stateJob?.cancel()
        } else if (!prev) {
            // With no lifecycle scope set, stateJob becomes null and nothing is launched.
            stateJob = lifecycleScope?.let {
                it.launch(block = StateResetCoroutine(this, null))
            }
        }
    }
}
