/*
 * On a click, sets the initial input to the current search term, marks the search as not
 * submitted, re-requests suggestions for a non-blank query and reports the fragment's search
 * state.
 */
package ui.search.listeners

import android.view.View

import com.torsano.ui.search.SearchFragment

internal class ClearQueryClickListener(
    private val fragment: SearchFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.viewModel.initialInput.value = fragment.viewModel.createSearchParams().searchTerm
        fragment.viewModel.searchSubmitted.value = false
        val viewModel = fragment.viewModel
        if (viewModel.query.value.isNotBlank()) {
            viewModel.maybeGetSuggestions(viewModel.query.value)
        }
        fragment.reportSearchState()
    }
}
