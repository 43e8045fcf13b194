/*
 * Runs the full application, opens the dashboard and taps the "Pancakes in ten minutes" tile in
 * its stories row. It then checks that the story viewer opens at that story and its first page.
 */
package com.torsano.stories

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

/** The dashboard's stories row (its default category's round tiles): a tapped tile opens the story viewer at that story. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class StoryRowFromStartTest : WithAppStubBackend() {
    @Test
    fun theDashboardsStoryRowOpensAStory() = runEmptyComposeUiTest {
        onDashboard {
            // The label includes the "Story " prefix the row's tiles carry.
            val pager = openStoryTile("Story Pancakes in ten minutes")
            assertEquals("story-pancakes", pager.viewModel.currentStory.id)
            assertEquals("page-pancakes-1", pager.viewModel.currentPage?.id)
        }
    }
}
