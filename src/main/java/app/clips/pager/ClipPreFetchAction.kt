/*
 * Asks the clip view model's preload service to cache the current clip's video ahead of playback,
 * passing the clip's ad flag along.
 */
package app.clips.pager

import com.torsano.ui.pager.ClipViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Prefetches the clip's video.
 */
internal class ClipPreFetchAction(private val viewModel: ClipViewModel) {
    operator fun invoke(scope: CoroutineScope) {
        val clip = viewModel.clip

        // Live clips are never cached.
        if (!clip.isLive) {
            viewModel
                .loadingManager
                .videoPreloadService
                .cacheVideo(clip.uri, viewModel, clip.isAd, false)
        }
    }
}
