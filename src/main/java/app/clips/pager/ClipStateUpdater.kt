/*
 * Reacts to a player error state by clearing the pending-action flag. When enabled, it either
 * marks the clip as loading, or, for a live clip with an HTTP error, flags an error and restarts
 * the player's periodic retry job.
 */
package app.clips.pager

import com.torsano.ui.pager.ClipViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.video.HttpErrorState
import app.video.NetworkErrorState
import app.video.PeriodicRetryCoroutine
import app.video.PlaybackError as PlayerErrorState
import app.video.VideoPlayerImpl

/**
 * Updates the clip's loading and error flags from the player's error state.
 */
class ClipStateUpdater(private val model: ClipViewModel) {

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(enabled: Boolean, state: PlayerErrorState?) {
        if (state == null) return

        model.isActionPending.value = false

        if (enabled) {
            // Live clips with a network error and all non-live clips take the loading branch; live
            // clips with other non-HTTP errors change nothing more.
            if (model.clip.isLive && state !is NetworkErrorState) {
                if (state is HttpErrorState) {
                    model.isError.value = true
                    val videoPlayer = model.player as VideoPlayerImpl
                    // Cancelling the previous job first means at most one retry job is started
                    // from here.
                    videoPlayer.pendingJob?.cancel(null)
                    videoPlayer.pendingJob = videoPlayer.ioScope.launch(
                        block = PeriodicRetryCoroutine(videoPlayer, null) as suspend CoroutineScope.() -> Unit,
                    )
                }
            } else {
                model.isLoading.value = true
            }
        }
    }
}
