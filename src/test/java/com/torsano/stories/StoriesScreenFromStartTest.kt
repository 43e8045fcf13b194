package com.torsano.stories

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import com.valtalia.app.R
import org.junit.Assert.assertTrue
import testing.click
import testing.text
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.runEmptyComposeUiTest
import com.valtalia.app.ValtaliaApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.onDashboard
import testing.openStoryTile

/** The drawer's "Stories" screen (all stories of the default category, square tiles): it shows them, and a tapped one opens. */
@RunWith(ManifestProvidersTestRunner::class)
// a tall screen: the drawer (a lazy list) composes its entries
@Config(application = ValtaliaApplication::class, qualifiers = "w411dp-h1600dp")
@OptIn(ExperimentalTestApi::class)
class StoriesScreenFromStartTest : WithAppStubBackend() {
    @Test
    fun theDrawersStoriesScreenShowsTheStoriesAndOpensOne() = runEmptyComposeUiTest {
        onDashboard {
            click(text(R.string.side_menu_stories_heading))
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText("Dairy").fetchSemanticsNodes().isEmpty() }
            val pager = openStoryTile("Clip Banana smoothie")
            assertTrue(onAllNodes(hasContentDescription("Clip Pancakes in ten minutes"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty())
            assertEquals("story-smoothie", pager.viewModel.currentStory.id)
        }
    }
}
