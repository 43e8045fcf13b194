package com.torsano.ui.pager.clips

import app.clips.pager.ClipFragment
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

/** A clip's category tapped under the clip [page] shows (of the collection "home") opens the category's page. */
internal fun openCategoryPage(page: ClipFragment = openClipCollection("home", "u-9")): Pair<ClipFragment, ClipCategoryDetailsActivity> {
    ItemSourceHolder(page).openNavigationLink(page.clipViewModel.categoryChoices.first()) // the category's tap under the clip
    val intent = waitFor("the category page") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
    return page to Robolectric.buildActivity(ClipCategoryDetailsActivity::class.java, intent).setup().get()
}

/** A clip's category tapped in the player opens the category's page, which shows the category's clips. */
@RunWith(ManifestProvidersTestRunner::class)
class ClipCategoryPageTest : WithStubBackend() {
    @Test
    fun aTappedCategoryShowsItsClips() {
        val (page, details) = openCategoryPage()
        assertEquals(page.clipViewModel.categoryChoices.first().displayName, details.binding.toolbarTitle.text.toString())
        val grid = details.findViewById<StorytellerClipsGridView>(R.id.storyteller_search_results_found_clips)!!
        val shown = waitFor("the category's clips") {
            (grid.adapter as StoryListAdapter).stories.filterNot { it.isPlaceholder || it.id.isEmpty() }.map { it.id }.takeIf { it.isNotEmpty() }
        }
        assertEquals(listOf(page.clip.id), shown)
    }
}
