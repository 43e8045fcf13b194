/*
 * Refreshes the suggestion list. It computes a DiffUtil result from the adapter's helper, replaces
 * the adapter's items with the view model's current suggestions, and then dispatches the changes
 * to the adapter.
 */
package app.search5

import androidx.recyclerview.widget.DiffUtil

class ApplyDiffResultLambda(
    private val adapter: SuggestionAdapter
) : suspend (List<ClipItem>) -> Unit {
    override suspend fun invoke(suggestions: List<ClipItem>) {
        val diffResult = DiffUtil.calculateDiff(adapter.suggestionHelper)
        adapter.items.clear()
        adapter.items.addAll(adapter.searchViewModel.suggestions.value)
        diffResult.dispatchUpdatesTo(adapter)
    }
}
