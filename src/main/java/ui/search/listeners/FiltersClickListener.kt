package ui.search.listeners

import android.view.View

import app.search5.SearchFiltersSheet

import com.torsano.ui.search.SearchFragment

import android.support.v4.media.StorytellerUiHelpers

internal class FiltersClickListener(
    private val fragment: SearchFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.apply {
            // The click is reported with the search state as it is before the sheet opens.
            searchTracker.reportFiltersClicked(
                viewModel.searchSubmitted.value,
                initialInput = viewModel.initialInput.value,
                searchTerm = viewModel.createSearchParams().searchTerm,
                searchFilter = viewModel.filterState.value,
            )
            val sheet = SearchFiltersSheet()
            // Arguments are attached before show, so the sheet has the scope id when created.
            StorytellerUiHelpers.withArguments(sheet, "ARG_SCOPE_ID" to scopeId)
            sheet.show(childFragmentManager, "filters")
        }
    }
}
