/*
 * On a click, sends the current search state (started flag, submitted query, search query and
 * filter state) to the fragment's tracker, then shows a new filters sheet in the child fragment
 * manager under the tag "filters", with the scope id paired to "ARG_SCOPE_ID".
 */
package ui.search.listeners

import android.view.View

import app.search5.SearchFiltersSheet

import com.torsano.ui.search.SearchFragment

import android.support.v4.media.f_2
import android.support.v4.media.E

internal class FiltersClickListener(
    private val fragment: SearchFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.apply {
            searchTracker.trackSearch(
                viewModel.searchStarted.value,
                initialInput = viewModel.submittedQuery.value,
                searchTerm = viewModel.createSearchParams().searchQuery,
                searchFilter = viewModel.filterState.value,
            )
            val sheet = SearchFiltersSheet()
            f_2.E(sheet, arrayOf<Pair<String, Any?>>("ARG_SCOPE_ID" to scopeId))
            sheet.show(childFragmentManager, "filters")
        }
    }
}
