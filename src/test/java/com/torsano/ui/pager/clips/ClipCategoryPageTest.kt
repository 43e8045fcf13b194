package com.torsano.ui.pager.clips

import app.clips.pager.ItemSourceHolder
import app.stories.list.StoryListAdapter
import com.torsano.ui.list.StorytellerClipsGridView
import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity
import com.valtalia.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ManifestProvidersTestRunner
import testing.WithStubBackend
import testing.openClipCollection
import testing.waitFor

/** A clip's category tapped in the player opens the category's page, which shows the category's clips. */
@RunWith(ManifestProvidersTestRunner::class)
class ClipCategoryPageTest : WithStubBackend() {
    @Test
    fun aTappedCategoryShowsItsClips() {
        val page = openClipCollection("home", "u-9")
        val choice = page.clipViewModel.categoryChoices.first()
        ItemSourceHolder(page).openNavigationLink(choice) // the category's tap under the clip
        val intent = waitFor("the category page") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        val details = Robolectric.buildActivity(ClipCategoryDetailsActivity::class.java, intent).setup().get()
        assertEquals(choice.displayName, details.binding.toolbarTitle.text.toString())
        val grid = details.findViewById<StorytellerClipsGridView>(R.id.storyteller_search_results_found_clips)!!
        val shown = waitFor("the category's clips") {
            (grid.adapter as StoryListAdapter).stories.filterNot { it.isPlaceholder || it.id.isEmpty() }.map { it.id }.takeIf { it.isNotEmpty() }
        }
        assertEquals(listOf(page.clip.id), shown)
    }
}
