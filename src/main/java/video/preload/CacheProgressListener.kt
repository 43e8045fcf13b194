/*
 * Watches a single CacheWriter job. It logs once the requested length is cached. For priority
 * jobs, once 90% is cached, it waits on the preloader's PriorityTaskManager at priority -1000.
 */
package video.preload

import android.net.Uri
import com.google.android.exoplayer2.upstream.cache.CacheWriter

class CacheProgressListener(
    val service: VideoPreloader,
    val uri: Uri,
    val isPriority: Boolean,
    val isAd: Boolean
) : CacheWriter.ProgressListener {

    var thresholdReached = false

    override fun onProgress(requestLength: Long, bytesCached: Long, newBytesCached: Long) {
        // This check runs first, so a fully cached request returns before it can reach the
        // threshold branch.
        if (requestLength <= bytesCached) {
            val adString = if (isAd) " ad" else ""
            service.loggingService.info("caching$adString video Done $uri ", "VideoPreloadService")
            return
        }
        if (isPriority && thresholdReached.not()) {
            val percent = bytesCached * 1.0 / requestLength
            // For example, 943,719 of 1,048,576 bytes is about 0.90000, which passes. The flag
            // keeps proceed from running more than once per listener.
            if (percent >= 0.9) {
                thresholdReached = true
                // blocks until this priority is the highest one registered
                service.taskManager.proceed(-1000)
                service.loggingService.info("caching proceed next $uri ", "VideoPreloadService")
            }
        }
    }
}
