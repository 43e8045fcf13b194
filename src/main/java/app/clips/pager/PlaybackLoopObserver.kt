package app.clips.pager

import androidx.lifecycle.viewModelScope
import app.video.VideoPlayerImpl
import com.torsano.ui.pager.ClipViewModel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Reacts to the started state of clip playback.
 *
 * When started, it launches three collectors in the view model scope and stores
 * them in [ClipViewModel.jobs], cancelling any job stored under the same key:
 *   1. JOB_ON_PLAYBACK_LOOPED: the player's playback events, handled by [PlaybackLoopCollector].
 *   2. JOB_ON_VIDEO_PLAYER_CHANGED: the clip state combined with the player's preparing state.
 *   3. JOB_ON_LOADING_AND_REFRESH: preparing, playing and paused states combined.
 * Then it sets the observed clip URI.
 *
 * When stopped, it cancels and clears all stored jobs, resets the observed clip
 * URI to null and the paused state to false.
 */
class PlaybackLoopObserver(
    private val model: ClipViewModel,
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(started: Boolean) {
        if (started) {
            val player = model.player as VideoPlayerImpl
            val jobMap = model.jobs

            // Job 1 – collect individual playback events forwarded to the view model.
            val job1 = player.events
                .onEach(PlaybackLoopCollector(model))
                .launchIn(model.viewModelScope)
            // Cancelling the previous job under the same key stops a repeated start from leaving
            // duplicate collectors running.
            jobMap["JOB_ON_PLAYBACK_LOOPED"]?.cancel(null)
            jobMap["JOB_ON_PLAYBACK_LOOPED"] = job1

            // Job 2 – track clip state and player changes and push them to the view model.
            val loadingState = player.preparingState
            // Both combined jobs share the preparing flow, so a change in it retriggers each.
            val job2 = combine(model.isSelected, loadingState, PlayerStateEventEmitter(player, model))
                .launchIn(model.viewModelScope)
            jobMap["JOB_ON_VIDEO_PLAYER_CHANGED"]?.cancel(null)
            jobMap["JOB_ON_VIDEO_PLAYER_CHANGED"] = job2

            // Job 3 – combine loading, playing, and paused states.
            val job3 = combine(loadingState, player.isPlaying, model.isPaused, VisibilityStateUpdater(model))
                .launchIn(model.viewModelScope)
            jobMap["JOB_ON_LOADING_AND_REFRESH"]?.cancel(null)
            jobMap["JOB_ON_LOADING_AND_REFRESH"] = job3

            // The URI is set last, after all collectors are registered.
            model.observedClipUri.value = model.clip.uri
        } else {
            // Tear down all launched jobs and reset the state flags.
            val jobMap = model.jobs
            // Every job is cancelled before clear so none keeps running after it is dropped from
            // the map.
            val vals = jobMap.values
            val iter = vals.iterator()
            while (iter.hasNext()) {
                iter.next().cancel(null)
            }
            jobMap.clear()
            model.observedClipUri.value = null
            // Pause is reset so the next start does not begin paused.
            model.isPaused.value = false
        }
    }
}
