package com.torsano.stories

import androidx.compose.ui.test.hasContentDescription
import org.junit.Assert.assertTrue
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
import testing.idle
import testing.openStoryTile

/** New content on the dashboard's stories row: an unwatched story's tile is marked unread until its pages have been seen. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class StoryUnreadMarkerTest : WithAppStubBackend() {
    @Test
    fun aWatchedStorysTileLosesItsUnreadMarker() = runEmptyComposeUiTest {
        onDashboard {
            fun shown(label: String) = idle().let { onAllNodes(hasContentDescription(label), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() } // the main looper's clock runs on
            waitUntil(timeoutMillis = 30_000) { shown("Unread Story Banana smoothie") }
            val pager = openStoryTile("Story Banana smoothie") // its one page seen: the story is read
            assertEquals("page-smoothie-1", pager.viewModel.currentPage?.id)
            waitUntil(timeoutMillis = 30_000) { shown("Red Story Banana smoothie") && !shown("Unread Story Banana smoothie") }
            assertTrue(shown("Unread Story Pancakes in ten minutes")) // the others keep theirs
        }
    }
}
