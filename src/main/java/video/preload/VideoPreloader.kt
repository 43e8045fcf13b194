/*
 * Writes the first MiB of each video URL into an ExoPlayer cache on a coroutine, and skips URIs it
 * has already started. Ad and non-ad URIs are remembered in separate lists of up to 100 entries
 * each. Priority requests register priority -1000 with the shared PriorityTaskManager before
 * starting, and that priority is removed when the job ends. Jobs are grouped by TagKey so
 * cancelForTag can stop them all.
 */
package video.preload

import android.net.Uri
import app.logging.BaseLogger
import app.storyteller3.parseUriOrEmpty
import app.story.content.StoriesRepository
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.util.PriorityTaskManager
import java.io.InterruptedIOException
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Preloads videos
 */

class VideoPreloader(
    private val downloadMediaSource: CacheDataSource.Factory,
    val playbackMediaSource: CacheDataSource.Factory,
    val defaultDataSource: DefaultDataSource.Factory,
    private val coroutineScope: CoroutineScope,
    val loggingService: BaseLogger,
    val taskManager: PriorityTaskManager,
    private val statusRepo: StoriesRepository,
) : VideoPreloadService {

    companion object { }

    /**
     * Tags are held weakly, and each tag's writers sit in a set with weak keys.
     */
    private val usedJobs: MutableMap<TagKey, MutableSet<CacheWriter>> = WeakHashMap()
    private val adCachedUris = CopyOnWriteArrayList<Uri>()
    private val cachedUris = CopyOnWriteArrayList<Uri>()

    override fun cacheVideo(
        url: String,
        tag: TagKey,
        isAd: Boolean,
        isPriority: Boolean
    ) {
        // A length of 1,048,576 bytes in the DataSpec caps caching to the start of the video.
        val preloadLimit = 1024L * 1024L
        val targetUri = parseUriOrEmpty(url)
        val dataSpec = DataSpec.Builder()
            .setUri(targetUri)
            .setLength(preloadLimit)
            .build()

        val cachedUriMemory = if (isAd) adCachedUris else cachedUris

        // The URI counts as cached from the moment it is added below. A repeat call returns here
        // even if the earlier job failed or was cancelled.
        if (cachedUriMemory.contains(targetUri)) {
            loggingService.info(
                "cached${if (isAd) " ad" else ""} $url, do nothing",
                "VideoPreloadService"
            )
            return
        }
        // At 100 entries the first one is removed, and it is the oldest because adds append. The
        // list then drops to 99 and holds 100 again after the add below.
        if (cachedUriMemory.isNotEmpty() && cachedUriMemory.size > 99) {
            val oldestUri = cachedUriMemory.first()
            loggingService.info(
                "cache limit reached! removing oldest entry $oldestUri",
                "VideoPreloadService"
            )
            cachedUriMemory.remove(oldestUri)
        }
        loggingService.info(
            "caching${if (isAd) " ad" else ""} video ${dataSpec.uri}",
            "VideoPreloadService"
        )

        // This is registered before launch, so the listener's proceed call and the finally block's
        // remove both find it.
        if (isPriority) {
            taskManager.add(-1000)
        }

        cachedUriMemory.add(dataSpec.uri)

        (if (isPriority) downloadMediaSource else playbackMediaSource)
            .createDataSource()
            .let {
                // The data source is picked by priority: downloadMediaSource for priority jobs and
                // playbackMediaSource otherwise.
                val progressListener = CacheProgressListener(this, dataSpec.uri, isPriority, isAd)
                val cacheJob = CacheWriter(it, dataSpec, null, progressListener)
                (usedJobs[tag] ?: Collections.newSetFromMap(WeakHashMap<CacheWriter, Boolean>())
                    .also { usedJobs[tag] = it }).add(cacheJob)
                coroutineScope.launch {
                    try {
                        cacheJob.cache()
                    } catch (e: InterruptedIOException) {
                        loggingService.info("canceled caching ${if (isAd) " ad" else ""} video ${dataSpec.uri}", "VideoPreloadService")
                    } catch (e: Exception) {
                        // A PriorityTooLowException is swallowed without logging.
                        if (e is PriorityTaskManager.PriorityTooLowException)
                            Unit
                        else
                            loggingService.error("cache job error ${isPriority} $e", "VideoPreloadService", e)
                    } finally {
                        // The finally block removes the registration on every outcome.
                        if (isPriority)
                            taskManager.remove(-1000)
                    }

                }
            }
    }

    /**
     * The tag's set is removed before its writers are cancelled, so a later cacheVideo call with
     * the same tag starts a fresh set. An unknown tag does nothing.
     */
    override fun cancelForTag(preFetcher: TagKey) {
        usedJobs.remove(preFetcher).also { list ->
            list?.forEach {
                it.cancel()
            }
        }
    }

}
