/*
 * Starts video playback for the page. If the state flow is true and a player exists, it claims the
 * player for this page and restarts from position 0. Otherwise it calls play only when the
 * progress flow is true.
 */
package app.pager.flows

import com.torsano.ui.pager.pages.VideoViewModel
import app.video.VideoPlayerImpl

class VideoPlaybackAction(
    private val videoViewModel: VideoViewModel
) {
    suspend operator fun invoke(active: Boolean) {
        val wasReady = videoViewModel.videoStateFlow.value

        if (wasReady) {
            val pId = videoViewModel.pageId
            videoViewModel.storytellerPlayer.run {
                val player = this as VideoPlayerImpl
                // With no underlying player created yet, nothing happens in this branch.
                if (player.player != null) {
                    player.currentClipId = pId
                    player.player?.seekTo(0)
                    player.player?.setPlayWhenReady(true)
                }
            }
        } else if (videoViewModel.progressFlow.value)
            videoViewModel.storytellerPlayer.play()
    }
}
