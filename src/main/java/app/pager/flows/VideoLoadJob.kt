package app.pager.flows

import com.torsano.ui.pager.pages.VideoViewModel
import kotlinx.coroutines.CoroutineScope
import app.video.VideoPlayerImpl

/**
 * The scope argument is unused; progress polling runs in the caller's coroutine.
 */
class VideoLoadJob(private val viewModel: VideoViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws ClassCastException if the player is not a VideoPlayerImpl.
        val videoPlayer = viewModel.storytellerPlayer as VideoPlayerImpl

        // Polls the player every 20 ms and reports to the view model
        videoPlayer.pollProgress(20L, VideoPositionAction(viewModel))
    }
}
