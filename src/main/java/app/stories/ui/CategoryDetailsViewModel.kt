/*
 * Holds the search, loading and filter state for a category page and launches a
 * LoadFeedSuspendLambda bound to itself when created. Because the launch uses viewModelScope, that
 * job is cancelled when the view model is cleared.
 */
package app.stories.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.search6.SearchStoriesDataSource
import app.search5.MappedFlow
import app.search5.SearchFilter
import app.search5.SearchInput
import com.torsano.domain.entities.Category
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CategoryDetailsViewModel(
    val searchStoriesDataSource: SearchStoriesDataSource,
    category: Category,
) : ViewModel() {

    /**
     * Starts from the category's display title, or an empty string when the category has none,
     * with a default filter.
     */
    val titleState = SearchInput(category.displayTitle ?: "", SearchFilter())
    val isLoading = MutableStateFlow(false)
    val searchQuery = MutableStateFlow<Boolean?>(null)
    val isRefreshing = MutableStateFlow(false)
    val hasMore = MutableStateFlow(false)
    val searchTextInput = MappedFlow(searchQuery)
    val isSearching = MutableStateFlow(false)
    val filterState = MutableStateFlow(SearchFilter())

    /** Null until the page's search has run, then whether it found anything (the category page shows its results then). */
    val categoryDetails get() = searchQuery

    var loadJob: Job? = null

    init {
        loadJob?.cancel(null)
        searchQuery.value = null
        // Keeping the returned Job lets the launched load be cancelled later.
        loadJob = viewModelScope.launch(block = LoadFeedSuspendLambda(this))
    }

    companion object
}
