/*
 * Handles a suggestion tap: it tracks the typed query, saves it as submitted, replaces the query
 * with the suggestion, then signals a reload.
 */
package app.search5

import android.view.View

class SuggestionClickListener(
    val searchViewModel: SearchViewModel,
    val holder: StorySearchViewHolder,
    val suggestion: String,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        holder.tracker.trackSuggestionUsed(searchViewModel.query.value.toString())
        searchViewModel.submittedQuery.value = searchViewModel.query.value.toString()
        searchViewModel.query.value = suggestion
        // trySend never suspends, and its result is not checked.
        searchViewModel.reloadEvent.trySend(Unit)
    }
}
