/*
 * Holds one suggestion row in the search list. Each bind replaces the row's query-following job,
 * sets the tap handler and applies the theme's text color.
 */
package app.search5

import androidx.recyclerview.widget.RecyclerView
import app.serialization2.UiTheme
import app.storyteller.databinding.StorySearchItemBinding
import app.tracking2.SearchAnalyticsTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class StorySearchViewHolder(
    val binding: StorySearchItemBinding,
    val theme: UiTheme.Theme,
    val tracker: SearchAnalyticsTracker,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Job that collects the query for the current suggestion. It is null until the first bind.
     */
    var item: Job? = null

    /**
     * Shows [suggestion] with the typed query's match highlighted, following the query while the
     * row is shown; a tap submits the suggestion (SearchSuggestionSubmitListener).
     */
    fun bind(scope: CoroutineScope, viewModel: SearchViewModel, suggestion: String) {
        // Cancelling first keeps a recycled row from still highlighting against its previous
        // suggestion.
        item?.cancel()
        // launchIn ties the job to scope, so it also ends when that scope is cancelled.
        item = viewModel.query.onEach(HighlightMatchLambda(suggestion, this)).launchIn(scope)
        binding.root.setOnClickListener(SearchSuggestionSubmitListener(viewModel, this, suggestion))
        // The primary color comes from the white palette on dark themes and from the black palette
        // otherwise.
        binding.textView.setTextColor(theme.colors.let { if (theme.isDark) it.white else it.black }.primary)
    }

    companion object {

        const val VIEW_TYPE = 0
    }
}
