package app.clips.pager

import androidx.datastore.preferences.protobuf.n_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clip.model.Clip
import app.video.HttpErrorState
import app.video.IdleState
import app.video.StorytellerPlayer
import app.video.VideoPlayerImpl
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The clip player activity's playback state, shared by its pages (ClipFragment's playerViewModel):
 * what the shared [StorytellerPlayer] is doing, as the page's spinner, refresh button,
 * live-not-available note and play button show it, and the page's taps and presses on it.
 */
class ClipStateOwner(
    val player: StorytellerPlayer = n_2.c().storytellerPlayerProvider.get(),
) : ViewModel() {

    private fun <T> stateOf(flow: kotlinx.coroutines.flow.Flow<T>, initial: T): StateFlow<T> =
        flow.stateIn(viewModelScope, SharingStarted.Eagerly, initial)

    /** The player is preparing the clip. */
    val showSpinnerFlow: StateFlow<Boolean> = player.preparingState

    /** The stream failed for another reason than the server's answer: a reload may help. */
    val showRefreshFlow: StateFlow<Boolean> = stateOf(
        player.errorFlow.map { it != null && it != IdleState && it != HttpErrorState }, false,
    )

    /** The server refused the stream: a live clip that is over or not started. */
    val showLiveNotAvailableFlow: StateFlow<Boolean> = stateOf(player.errorFlow.map { it == HttpErrorState }, false)

    /** Stopped with nothing going wrong and nothing loading. */
    val showPlayBtnFlow: StateFlow<Boolean> = stateOf(
        combine(player.playingState(), player.preparingState, player.errorFlow) { playing, preparing, error ->
            !playing && !preparing && (error == null || error == IdleState)
        },
        false,
    )

    /** Plays the shared player ([clip] is the page's clip, or null for the one it holds). */
    fun play(clip: Clip?) {
        player.play()
    }

    /** Logs the video format the shared player plays now (width x height, bitrate). */
    fun showPlaybackQuality() {
        val format = (player as? VideoPlayerImpl)?.player?.videoFormat
        n_2.c().loggingService.info(
            "ClipStateOwner: playback quality " +
                (format?.let { "${it.width}x${it.height} @ ${it.bitrate} bps" } ?: "unknown"),
            "Storyteller",
        )
    }

    /** A tap pauses a playing clip and plays a paused one; a long press holds the clip until released. */
    fun onGesture(gesture: ClipGestureDetector.Gesture) {
        when (gesture) {
            ClipGestureDetector.Gesture.TAP -> if (player.playingState().value) player.pause() else play(null)
            ClipGestureDetector.Gesture.LONG_PRESS -> player.pause()
            ClipGestureDetector.Gesture.RELEASE -> play(null)
        }
    }
}
