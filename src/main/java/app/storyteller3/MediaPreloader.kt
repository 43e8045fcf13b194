package app.storyteller3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.appcompat.widget.AppCompatImageView
import coil.ImageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.transform.CircleCropTransformation
import coil.transform.Transformation
import com.torsano.domain.entities.pages.Page
import com.torsano.remote.dtos.PageType
import video.preload.ImagePreloadService
import video.preload.TagKey
import video.preload.VideoPreloadService

class MediaPreloader(
    val imagePreloadService: ImagePreloadService,
    val videoPreloadService: VideoPreloadService,
    val coilRequestWatcher: RequestWatcher,
    private val loader: ImageLoader,
) {

    /** The loader the story cells enqueue their image requests on. */
    val imageLoader: ImageLoader get() = loader

    /**
     * Starts loading what opening [story] from its bound tile shows first: the play card image and
     * its page's media, tied to [tag] (the tile) so [cancelPreload] stops them when it is recycled.
     */
    fun preload(story: com.torsano.domain.entities.stories.Story, playCardUri: String?, tag: video.preload.TagKey, context: Context) {
        if (playCardUri == null) return
        // The play card load is kept under [tag] with the page's images, so cancelPreload stops it.
        loader.enqueue(ImageRequest.Builder(context).data(playCardUri).build())
            .also { d -> synchronized(coilRequestWatcher.requestsByTag) { coilRequestWatcher.requestsByTag.getOrPut(tag) { mutableListOf() }.add(d) } }
        story.pages.firstOrNull { it.playCardUri == playCardUri }?.let { imagePreloadService.preloadPage(it, tag) }
    }

    /**
     * Caches the video of a clip tile once bound (a clip is listed as a one-page story); live clips
     * are never cached, as in the player.
     */
    fun preloadClip(story: com.torsano.domain.entities.stories.Story, tag: video.preload.TagKey) {
        if (story.isLive) return
        story.pages.firstOrNull()?.let { videoPreloadService.cacheVideo(it.uri, tag, story.isAd, false) }
    }

    /** Stops the preloads started for [tag]. */
    fun cancelPreload(tag: video.preload.TagKey) {
        coilRequestWatcher.disposeForTag(tag)
        videoPreloadService.cancelForTag(tag)
    }

    fun enqueueImageLoad(
        view: AppCompatImageView,
        url: String?,
        callback: ImageRequest.Listener =
            object : ImageRequest.Listener {},
        applyTransform: Boolean = false,
    ): Disposable {
        // A null or unparsable URL becomes Uri.EMPTY, so the request is still built and
        // dispatched.
        val uri = parseUriOrEmpty(url)
        val builder = ImageRequest.Builder(view.context)
        builder.data(uri)
        builder.target(view)
        builder.listener(callback)
        if (applyTransform) {
            // The transform is set only on request; without the flag, the builder's default
            // transformations are kept.
            builder.transformations(arrayOf<Transformation>(CircleCropTransformation()).toList())
        }
        val request = builder.build()
        // Returns the handle for the enqueued request so the caller can dispose it later.
        return loader.enqueue(request)
    }

    /**
     * Starts loading [page]'s media for [tag]: its images, and for a video page the video into the
     * player's cache.
     */
    fun preload(tag: TagKey, page: Page) {
        imagePreloadService.preloadPage(page, tag)
        if (page.type == PageType.VIDEO) {
            videoPreloadService.cacheVideo(page.uri, tag, page.isAd, true)
        }
    }

    /** Cancels the image requests and video caching started for [tag]. */
    fun unregister(tag: TagKey) {
        coilRequestWatcher.disposeForTag(tag)
        videoPreloadService.cancelForTag(tag)
    }

    /** The player state last reported by the visible video page of each story (null: no error). */
    val playerStates = kotlinx.coroutines.flow.MutableStateFlow<Map<String, app.video.PlaybackError?>>(emptyMap())

    fun onPlayerState(storyId: String, state: app.video.PlaybackError?) {
        playerStates.value = playerStates.value + (storyId to state)
    }

    suspend fun fetchBitmap(
        url: String,
        context: Context,
    ): Bitmap? {
        val builder = ImageRequest.Builder(context)
        builder.data(url)
        val req = builder.build()
        val result = loader.execute(req)
        // Only a SuccessResult holding a BitmapDrawable yields a bitmap; every other outcome
        // returns null.
        return if (result is SuccessResult) {
            (result.drawable as? BitmapDrawable)?.bitmap
        } else {
            null
        }
    }
}
