/*
 * Starts MainActivity with an ACTION_VIEW stories link and waits for the StoryPagerActivity intent
 * it starts. It builds the viewer from that intent and checks that the current story and page
 * carry the link's two ids. The link's query string must not change which story or page opens.
 */
package com.torsano.stories

import android.content.Intent
import android.net.Uri
import app.di18.AppKoinStarter
import com.torsano.ui.pager.StoryPagerActivity
import com.valtalia.app.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ManifestProvidersTestRunner
import testing.WithStubBackend
import testing.waitFor

/** A stories link MainActivity is started with opens the story viewer at the link's story and page. */
@RunWith(ManifestProvidersTestRunner::class)
class StoryDeepLinkTest : WithStubBackend() {
    companion object {
        private const val STORY = "5b0e7c1a-3f2d-4c8e-9a61-2d7f4b9c0e11" // "Fresh bread every morning"
        private const val PAGE = "9d3e2f4a-7b5c-4f60-9e8d-2c3b4d5e6f70" // its second page
    }

    @Test
    fun aStoryLinkOpensTheViewerAtItsStoryAndPage() {
        AppKoinStarter(RuntimeEnvironment.getApplication())
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://stories.app.example/open/$STORY/$PAGE?utm_source=sms")) // a tracking suffix is ignored
        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        // nextStartedActivity pops one intent per poll, and takeIf skips any started intent that
        // is not for StoryPagerActivity.
        val started = waitFor("the story viewer") { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == StoryPagerActivity::class.java.name } }
        // Robolectric does not launch started activities itself, so the viewer is built from the
        // captured intent.
        val pager = Robolectric.buildActivity(StoryPagerActivity::class.java, started).setup().get()
        // currentPage stays null until the viewer has loaded its story, so the assertions wait for
        // it.
        waitFor("its page") { pager.viewModel.currentPage }
        assertEquals(STORY, pager.viewModel.currentStory.id)
        assertEquals(PAGE, pager.viewModel.currentPage?.id)
    }
}
