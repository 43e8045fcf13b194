/*
 * Asks the view model's video preloader to cache the poll's background video, passing the model,
 * the page's ad flag and false.
 */
package app.pager.flows

import com.torsano.ui.pager.pages.PollViewModel
import kotlinx.coroutines.CoroutineScope
import video.preload.VideoPreloader

class PollVideoPrefetchJob(private val model: PollViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val videoPreloader = model.videoPreloadService
        val videoUri = model.poll.backgroundVideoUri
        val isAd = model.page.isAd
        (videoPreloader as VideoPreloader).cacheVideo(videoUri, model, isAd, false)
    }
}
