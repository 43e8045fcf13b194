/*
 * Marks the video not loaded when active or paused, and buffering only when active and not paused.
 * For example, (true, false) sets buffering true.
 */
package app.pager.flows

import com.torsano.ui.pager.pages.VideoViewModel

class VideoPlaybackStateCollector(
    val videoViewModel: VideoViewModel
) {
    suspend operator fun invoke(isActive: Boolean, isPaused: Boolean) {
        if (isPaused || isActive) {
            videoViewModel.isLoaded.value = false
        }
        videoViewModel.isBuffering.value = isActive && !isPaused
    }
}
