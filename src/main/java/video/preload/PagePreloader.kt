/*
 * Starts Coil image loads for the images a page shows, chosen by page type. Every request's
 * Disposable is filed under its TagKey in the shared RequestWatcher map, guarded by the map's
 * lock. Each request's listener wraps a DisposableRemover, which takes that Disposable back out of
 * the tag's list under the same lock.
 */
package video.preload

import android.content.Context
import app.storyteller3.DisposableCallback
import app.storyteller3.RequestWatcher
import app.story.content.StoriesRepository
import com.torsano.domain.entities.pages.Page
import com.torsano.remote.dtos.PageType
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.Disposable
import coil.request.ImageRequest

/**
 * Preloads the images of story pages
 */

class PagePreloader(
    private val applicationContext: Context,
    private val statusRepo: StoriesRepository,
    val coilRequestWatcher: RequestWatcher,
    private val imageLoader: ImageLoader
) : ImagePreloadService {

    /**
     * The checks are independent, so a page of any other type loads nothing.
     */
    override fun preloadPage(page: Page, tag: TagKey) {
        if (page.type == PageType.VIDEO) {
            loadImage(page.playCardUri, tag)
        }
        if (page.type == PageType.IMAGE) {
            loadImage(page.uri, tag)
        }
        // Empty poll answer or background URIs are dropped, while quiz imageUris are passed on
        // unfiltered.
        if (page.type == PageType.POLL) {
            page.engagementData.poll.run {
                val backgroundUris = listOf(backgroundUri)
                val answerUris = answers.map { poll -> poll.imageUri }
                (answerUris + backgroundUris)
                    .filter { it.isNotEmpty() }
                    .forEach { preload ->
                        loadImage(preload, tag)
                    }
            }
        }
        if (page.type == PageType.QUIZ) {
            page.engagementData.quiz.run {
                imageUris.forEach { preload ->
                    loadImage(preload, tag)
                }
            }
        }
    }

    /**
     * The callback is built before the request so the request can carry it as its listener, and
     * the callback is only handed its Disposable after enqueue returns.
     */
    fun loadImage(url: String, tag: TagKey) {
        DisposableCallback(DisposableRemover(this, tag))
            .let { callback ->
                ImageRequest.Builder(applicationContext)
                    // request for url, with callback attached
                    .data(url)
                    .memoryCachePolicy(CachePolicy.DISABLED)
                    .listener(callback)
                    .build()
                    .let { request ->
                        imageLoader.enqueue(request).also {
                            // The Disposable from enqueue is stored on the callback, and it is
                            // also returned out of the let chain so the tag's list can record it.
                            callback.disposable = it
                        }
                    }
            }
            .let { disposablePiece ->
                coilRequestWatcher.requestsByTag.run {
                    // Creating a tag's list and adding to it happen under one lock on the map, so
                    // two callers for a new tag end up sharing a single list.
                    synchronized(this) {
                        (get(tag) ?: ArrayList<Disposable>().also {
                            this[tag] = it
                        }).also {
                            it.add(disposablePiece)
                        }
                    }
                }
            }
    }
}
