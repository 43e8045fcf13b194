package com.torsano.stories

import android.content.Intent
import android.net.Uri
import app.clips.pager.StoryFragment
import app.di18.AppKoinStarter
import app.pager.flows.FragmentWithArgs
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

/** A story opened by link at its second image page: the first image page, built beside it, loads its image without playing, while the shown page plays. */
@RunWith(ManifestProvidersTestRunner::class)
class OffscreenImagePageTest : WithStubBackend() {
    companion object {
        private const val STORY = "5b0e7c1a-3f2d-4c8e-9a61-2d7f4b9c0e11" // "Fresh bread every morning": two image pages
        private const val FIRST = "8c2f1d3e-6a4b-4e5f-8d7c-1b2a3c4d5e6f"
        private const val SECOND = "9d3e2f4a-7b5c-4f60-9e8d-2c3b4d5e6f70"
    }

    @Test
    fun anImagePageBesideTheActiveOneLoadsWithoutPlaying() {
        AppKoinStarter(RuntimeEnvironment.getApplication())
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://stories.app.example/open/$STORY/$SECOND"))
        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        val started = waitFor("the story viewer") { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == StoryPagerActivity::class.java.name } }
        val pager = Robolectric.buildActivity(StoryPagerActivity::class.java, started).setup().get()
        fun page(id: String) = pager.supportFragmentManager.fragments.filterIsInstance<StoryFragment>().firstOrNull { it.getStoryId() == STORY }
            ?.childFragmentManager?.fragments?.filterIsInstance<FragmentWithArgs>()?.map { it.imageViewModel }?.firstOrNull { it.pageId == id }
        // both pages built and their images loaded (the load's success hides the page's progress)
        val (first, second) = waitFor("both images") { listOfNotNull(page(FIRST), page(SECOND)).takeIf { it.size == 2 && it.none { vm -> vm.isLoading.value } } }
        assertEquals(SECOND, pager.viewModel.currentPage?.id)
        assertEquals(true, second.playingState.value)
        assertEquals(false, first.playingState.value) // not its story's active page
    }
}
