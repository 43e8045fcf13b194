package com.torsano.stories

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.platform.InspectableValue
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

/** The drawer's "Stories" screen (all stories of the default category, square tiles): it shows them, an unread one marked, and a tapped one opens. */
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
            // an unread story's tile drawn loaded, with its unread ring (its "NEW" badge, shown with it, has no semantics of its own)
            waitUntil(timeoutMillis = 30_000) {
                onAllNodes(hasContentDescription("Clip Pancakes in ten minutes"), useUnmergedTree = true).fetchSemanticsNodes()
                    .any { tile -> tile.layoutInfo.getModifierInfo().any { (it.modifier as? InspectableValue)?.nameFallback == "border" } }
            }
            val pager = openStoryTile("Clip Banana smoothie")
            assertTrue(onAllNodes(hasContentDescription("Clip Pancakes in ten minutes"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty())
            assertEquals("story-smoothie", pager.viewModel.currentStory.id)
        }
    }
}
