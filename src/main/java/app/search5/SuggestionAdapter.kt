/*
 * Shows search suggestion strings in a RecyclerView and keeps them in step with the view model's
 * suggestions flow. Attaching the adapter creates a scope whose job is a child of the lifecycle
 * job. It then collects the flow in that scope, diffing each new list against the current one.
 * Detaching cancels that scope, and recycling a holder cancels the holder's item. Holders are
 * bound with the same scope, so bind work ends when the adapter detaches. submitList applies the
 * same diffed update directly.
 */
package app.search5

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope as LifecycleCoroutineScopeImpl
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.serialization2.UiTheme
import app.storyteller.databinding.StorySearchItemBinding as SearchSuggestionBinding
import app.clips.pager.ClipDiffCallback
import kotlinx.coroutines.Job as ChildJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.CoroutineScope as ContextScope
import app.tracking2.SearchAnalyticsTracker

class SuggestionAdapter(
    val searchViewModel: SearchViewModel,
    val parentScope: LifecycleCoroutineScopeImpl,
    val theme: UiTheme.Theme,
    val tracker: SearchAnalyticsTracker,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list that the diff helper also holds, so changes here are visible to it.
     */
    val suggestions = arrayListOf<String>()
    internal val suggestionHelper = ClipDiffCallback(suggestions, searchViewModel)
    /**
     * Null until the adapter is attached. On detach it is cancelled but not cleared.
     */
    var scope: ContextScope? = null

    override fun getItemCount(): Int = suggestions.size

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        scope?.cancel()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // The cast throws for any holder type other than StorySearchViewHolder.
        holder as StorySearchViewHolder
        super.onViewRecycled(holder)
        holder.item?.cancel()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Cancels an earlier scope so that attaching again never leaves two collections running.
        scope?.cancel()
        // If the lifecycle context has no Job, this is null and the new job has no parent.
        val parentJob = parentScope.coroutineContext[Job]
        // The adapter's job is a child of the lifecycle's job, so it can be cancelled on its own
        scope = CoroutineScope(parentScope.coroutineContext + ChildJob(parentJob))
        searchViewModel.suggestions
            .onEach { newSuggestions ->
                val diffResult = DiffUtil.calculateDiff(suggestionHelper)
                suggestions.clear()
                suggestions.addAll(newSuggestions)
                // Dispatches item-level change notifications instead of a full refresh.
                diffResult.dispatchUpdatesTo(this)
            }
            .launchIn(scope ?: error("Scope is not attached"))
    }

    /**
     * The screen's own hand-off of a new suggestion list (SearchFragment): the same diffed update
     * the attached collection makes, so a list already shown changes nothing.
     */
    fun submitList(newSuggestions: List<String>) {
        // Runs outside any scope, so it also works while the adapter is detached.
        val diffResult = DiffUtil.calculateDiff(suggestionHelper)
        suggestions.clear()
        suggestions.addAll(newSuggestions)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = SearchSuggestionBinding.inflate(inflater, parent, false)
        return StorySearchViewHolder(binding, theme, tracker)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as StorySearchViewHolder
        val query = suggestions[position]
        // Binding before the first attach throws.
        val scope = scope ?: error("Scope is not attached")
        holder.bind(scope, searchViewModel, query)
    }
}
