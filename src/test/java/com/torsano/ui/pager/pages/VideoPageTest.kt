/*
 * Sets up a one-page story whose page is a video, enters it in the stories store, and builds the
 * pager, story and video view models on an unconfined scope. The page's media url must be null at
 * first. Once the video model is resumed and the store makes the page active, idling the main
 * looper must leave the model ready and holding the page's uri.
 */
package com.torsano.ui.pager.pages

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di.FeatureComponent
import app.di.SpanUtils
import app.storyteller.viewer.ScopeId
import com.torsano.StorytellerDi
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.remote.dtos.PageType
import com.torsano.ui.pager.StoryPagerViewModel
import dismiss.DismissScreenFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A video page of the story player: once shown in the current story, its video is handed to the player. */
@RunWith(RobolectricTestRunner::class)
class VideoPageTest {

    @Test
    fun aShownVideoPageSetsItsVideo() {
        StorytellerDi.start(ApplicationProvider.getApplicationContext())
        val di = StorytellerDi.get()
        val component = FeatureComponent(di.appComponent, SpanUtils(), ScopeId.from("stories"))
        val dataSource = component.dataSource
        val page = Page.EMPTY.copy(id = "p1", storyId = "s1", type = PageType.VIDEO, uri = "https://x/p1.mp4", duration = 10)
        val story = Story.EMPTY.copy(id = "s1", pages = listOf(page), pageCount = 1)
        val store = dataSource.storiesDataModel
        // The story must be in the store before enterStory can point at it and its page.
        store.updateStories(listOf(story), emptySet(), emptySet(), emptyMap(), false)
        store.enterStory("s1", "p1")

        val scope = CoroutineScope(Dispatchers.Unconfined)
        val pager = StoryPagerViewModel(dataSource, component, di.appComponent.interactionServiceProvider.get(), DismissScreenFlow(), scope)
        val storyViewModel = di.storyViewModelFactory.create("s1", pager, PlaybackMode.LIST, component)
        val video = VideoViewModel(dataSource, storyViewModel, "s1", "p1", component,
            di.appComponent.mediaPreloaderProvider.get(), di.storytellerPlayerProvider.get(), di.loggingService)
        // Constructing the model alone sets no media url.
        assertNull(video.mediaUrl.value)

        video.onResume()
        store.changeActivePage(page) // the pager shows the page
        // Idling runs anything that the resume and the page change queued on the main looper,
        // before either flow is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("shown in the current story", true, video.readyFlow.value)
        assertEquals("https://x/p1.mp4", video.mediaUrl.value)
        // Cancelling stops the pager's work launched in this scope.
        scope.cancel()
    }
}
