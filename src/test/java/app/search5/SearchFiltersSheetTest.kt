/*
 * Starts the storyteller DI and launches SearchActivity with a search origin and a recipes scope.
 * It finds the SearchFragment and taps its filters button, then works the sheet that the
 * fragment's child fragment manager holds under the tag "filters". After one date and one content
 * type are picked and applied, it checks three things: the fragment view model's filterState, the
 * button's selected state, and that the sheet has been removed. The main looper is idled after
 * each click that adds or removes the sheet, so the posted fragment transaction has run before the
 * lookup.
 */
package app.search5

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.storyteller.viewer.ScopeId
import com.torsano.domain.entities.SearchFrom
import com.torsano.ui.search.ContentType
import com.torsano.ui.search.SearchActivity
import com.torsano.ui.search.SearchFragment
import com.valtalia.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The search screen's filters button opens the filters sheet; the options picked there and applied become the search's filter. */
@RunWith(RobolectricTestRunner::class)
class SearchFiltersSheetTest {

    @Test
    fun filtersPickedInTheSheetAreApplied() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        com.torsano.StorytellerDi.start(context)
        val intent = Intent(context, SearchActivity::class.java)
            .putExtra("ARG_SEARCH_FROM", SearchFrom.INSTANCE_METHOD.serializedValue)
            .putExtra("ARG_SCOPE_ID", ScopeId.from("recipes"))
        // setup() drives the activity through create, start and resume, so the fragment and its
        // view exist before the lookups below.
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        // first throws if no SearchFragment is attached, which fails the test at this point.
        val fragment = activity.supportFragmentManager.fragments.first { it is SearchFragment } as SearchFragment
        val filtersButton = fragment.requireView().findViewById<View>(R.id.storyteller_filters_btn)!!

        filtersButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = fragment.childFragmentManager.findFragmentByTag("filters") as SearchFiltersSheet
        val lastWeek = sheet.requireView().findViewById<View>(R.id.storyteller_btn_content_date_posted_last_week)!!
        lastWeek.performClick()
        sheet.requireView().findViewById<View>(R.id.storyteller_btn_content_type_clips)!!.performClick()
        // The selection shows on the button as soon as it is clicked, before Apply.
        assertTrue(lastWeek.isSelected)
        sheet.requireView().findViewById<View>(R.id.storyteller_btn_apply)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Only the content type and date are set here. Every other SearchFilter field keeps its
        // default, so changing a default also changes what the applied filter is compared with.
        assertEquals(SearchFilter(contentType = ContentType.CLIPS, datePosted = DateRange.LAST_WEEK), fragment.viewModel.filterState.value)
        assertTrue(filtersButton.isSelected)
        // Null means Apply also dismissed the sheet once the looper ran.
        assertNull(fragment.childFragmentManager.findFragmentByTag("filters"))
    }
}
