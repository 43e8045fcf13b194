/*
 * When called with true, publishes the page URI as the media URL and starts four flow collectors
 * in the view model's scope, storing each job in pendingRequests under its own key. A new job
 * replaces and cancels the one already stored under the same key, so repeated activation leaves
 * one collector per key. When called with false, it clears the media URL, cancels every stored job
 * and empties the map.
 */
package app.pager.flows

import androidx.lifecycle.viewModelScope
import com.torsano.ui.pager.pages.VideoViewModel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.video.VideoPlayerImpl

class VideoStateCollector(private val viewModel: VideoViewModel) {

    suspend operator fun invoke(active: Boolean) {
        if (active) {
            viewModel.mediaUrl.value = viewModel.page.uri.toString()

            val player = viewModel.storytellerPlayer as VideoPlayerImpl

            // Loading and spinner state is recomputed from each combination of preparing state and
            // playing value.
            val combine = combine(
                player.preparingState,
                player.isPlaying,
                VideoPlaybackStateCollector(viewModel)::invoke
            ).launchIn(viewModel.viewModelScope)

            val existingJob = viewModel.pendingRequests["JOB_LOADING_AND_SPINNER"]

            if (existingJob != null) {
                existingJob.cancel()
            }

            viewModel.pendingRequests["JOB_LOADING_AND_SPINNER"] = combine

            // put returns the job previously stored under the key, which is cancelled in the same
            // step.
            player.events
                .onEach(AutoPlaybackReporter(viewModel))
                .launchIn(viewModel.viewModelScope)
                .also { viewModel.pendingRequests.put("JOB_PLAYER_EVENTS", it)?.cancel() }

            // Only true values of readyFlow reach the current-player action.
            viewModel.readyFlow.filter { it }
                .onEach(VideoCurrentPlayerAction(viewModel)::invoke)
                .launchIn(viewModel.viewModelScope)
                .also { viewModel.pendingRequests.put("JOB_READY", it)?.cancel() }

            val playerStateJob = player.playbackState
                .onEach(VideoStateCollector2(viewModel)::invoke)
                .launchIn(viewModel.viewModelScope)

            val existingJob2 = viewModel.pendingRequests["JOB_PLAYER_STATE"]
            if (existingJob2 != null) {
                existingJob2.cancel()
            }

            viewModel.pendingRequests.apply {
                put("JOB_PLAYER_STATE", playerStateJob)
            }

        } else {
            viewModel.mediaUrl.value = null

            // Every job in the map is cancelled before clearing, including any stored under keys
            // not set here.
            viewModel.pendingRequests.values.forEach { job ->
                job.cancel()
            }

            viewModel.pendingRequests.apply {
                clear()
            }
        }
    }
}
