/*
 * Builds the clips player's view model directly on a recipes feature component with an unconfined
 * scope, then feeds it three clips and two page view models that share one VideoPlayerImpl.
 * Selecting the second clip must move the collection state, the visible index and each page's
 * isSelected together. A dismiss event must then yield a CollectionClipSelection for recipes, with
 * b kept as the collection's clip.
 */
package com.torsano.ui.pager

import androidx.test.core.app.ApplicationProvider
import app.clip.model.Clip
import app.clips.pager.CollectionClipSelection
import app.di.FeatureComponent
import app.di.SpanUtils
import app.dismiss.DismissScreen
import app.storyteller.viewer.ScopeId
import app.storyteller3.MediaPreloader
import app.video.VideoPlayerImpl
import com.torsano.domain.entities.thumbnails.Thumbnails
import dismiss.DismissScreenFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The clips player: paging shows the next clip, and closing the player reports the clip shown. */
@RunWith(RobolectricTestRunner::class)
class ClipPagerViewModelTest {

    /**
     * Clips differ only by id, and the uri and title are derived from it; the empty playcard and
     * Thumbnails.EMPTY give them no artwork.
     */
    private fun clip(id: String) = Clip(id = id, playcardUri = "", uri = "https://x/$id.mp4", thumbnails = Thumbnails.EMPTY, title = "Clip $id", isLive = false)

    @Test
    fun pagingShowsTheNextClipAndClosingReportsIt() = runBlocking {
        com.torsano.StorytellerDi.start(ApplicationProvider.getApplicationContext()) // the scope and its clip analytics use the SDK's one app component
        // Unconfined runs launched work inline on the calling thread until its first suspension,
        // so effects of a call can be asserted on the next line.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val component = FeatureComponent(com.torsano.StorytellerDi.get().appComponent, SpanUtils(), ScopeId.from("recipes"))
        val dismiss = DismissScreenFlow()
        val viewModel = ClipPagerViewModel(component, component.sessionProvider.get(), dismiss, scope)
        // With no selection yet, the collection state points at the first clip, a.
        viewModel.allClips.value = listOf(clip("a"), clip("b"), clip("c"))
        assertEquals("a", viewModel.clipCollectionState.value.id)
        val app = component.appComponent
        // The cast requires the playback factory provider to hand out an ExoPlayer
        // CacheDataSource.Factory; any other type throws here.
        val player = VideoPlayerImpl(app.context, app.loggerProvider.get(), app.videoPreloadServiceProvider.get(), app.taskManagerProvider.get(),
            app.videoPlaybackFactoryProvider.get() as com.google.android.exoplayer2.upstream.cache.CacheDataSource.Factory, scope)
        val pages = listOf("a", "b").map { ClipViewModel(clip(it), false, viewModel, component, app.mediaPreloaderProvider.get(), player) }

        viewModel.onClipSelected(clip("b"))
        assertEquals("b", viewModel.clipCollectionState.value.id)
        // Index 1 is b's place in the list a, b, c.
        assertEquals(1, viewModel.currentlyVisibleItemIndex())
        assertEquals(listOf(false, true), pages.map { it.isSelected.value })
        // A single toggle on the selected page leaves it paused.
        pages[1].togglePlayback()
        assertEquals(true, pages[1].pausedState().value)

        // The collector starts before the emit so the dismiss's command is not missed; with
        // Unconfined it is already suspended in first() when the event is emitted.
        val command = async(Dispatchers.Unconfined) { viewModel.commands.first() }
        dismiss.events.emit(DismissScreen(animated = true, reason = null))
        val selection = command.await() as CollectionClipSelection
        assertEquals("recipes", selection.collectionId)
        assertEquals("b", viewModel.collectionState.value.clipId)
        // Cancelling stops whatever the view model and player launched in this scope.
        scope.cancel()
    }
}
