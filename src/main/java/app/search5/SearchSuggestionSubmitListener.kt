/*
 * Handles a tap on a suggestion row: it submits the typed query, marks the search as started,
 * reports both through the holder's tracker, then selects the suggestion.
 */
package app.search5

import android.view.View

class SearchSuggestionSubmitListener(
    val searchViewModel: SearchViewModel,
    val holder: StorySearchViewHolder,
    val suggestion: String,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        searchViewModel.submittedQuery.value = searchViewModel.query.value.toString()
        searchViewModel.searchStarted.value = true
        val tracker = holder.tracker
        val submittedQuery = searchViewModel.submittedQuery
        // Both tracking calls run after the assignments above, so they report the typed query, not
        // the suggestion, with searchStarted already true.
        tracker.trackSuggestionUsed(submittedQuery.value)
        tracker.trackSearch(searchViewModel.searchStarted.value, submittedQuery.value, suggestion, searchViewModel.filterState.value)
        searchViewModel.selectSuggestion(suggestion)
    }
}
