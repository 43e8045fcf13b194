package app.search5

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.search6.SearchStoriesDataSource
import app.search6.SearchRemoteSource as SuggestionSource
import com.torsano.ui.search.ContentType
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Holds the search query, filter and loading state, and runs the combined stories and clips search
 * when a suggestion is picked.
 */
class SearchViewModel(
    internal val suggestionSource: SuggestionSource,
    private val searchStoriesDataSource: SearchStoriesDataSource,
) : ViewModel() {
    val query = MutableStateFlow<CharSequence>("")

    private val isFocused = MutableStateFlow(false)
    val suggestions = MutableStateFlow<List<String>>(emptyList())
    val isLoading = MutableStateFlow(false)

    // null until a search has finished, then whether it found stories or clips
    internal val selectedClip = MutableStateFlow<Boolean?>(null)

    // Track if we have story results
    private val hasResults = MutableStateFlow(false)

    val hasFilterChanges = MutableStateFlow(false)
    val rawQuery = MutableStateFlow("")

    // Track if we have clip results
    private val hasMore = MutableStateFlow(false)


    /**
     * Normalised form of the query: "  Cats " becomes "cats".
     */
    val combinedQueryFlow = query.map { input ->
        input.toString().trim().lowercase()
    }
    private val filteredSelectedClipFlow = selectedClip.map { it == true }
    private val nullSafeSelectedClip = selectedClip.map { it }
    val isLoadingState = combine(isLoading, selectedClip, isFocused) { query, clip, focused ->
        SearchState(isLoading = query, selectedClip = clip, isFocused = focused)
    }

    /**
     * True while loading, once a search has finished, or while focused; false only when all three
     * are idle.
     */
    val uniqueLoadingState = isLoadingState.map { state ->
        state.isLoading || state.selectedClip != null || state.isFocused
    }

    private val debouncedResultsFlow = MutableStateFlow(false)

    private val shouldShowSuggestions = debouncedResultsFlow.combine(suggestions) { enabled, suggestions -> suggestions.isNotEmpty() && enabled }
    /**
     * Results show before any search has finished, or while the field is focused.
     */
    private val nullOrFocusedClip = selectedClip.combine(isFocused) { clip, focused -> clip == null || focused }
    val shouldShowResults = nullOrFocusedClip.map { it }

    /**
     * With no replay and one buffered slot, a burst of emits keeps only the newest and tryEmit
     * never fails.
     */
    val restartRequests = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val suggestionSelections = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val searchRequests = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    // State for filtering
    val filterState = MutableStateFlow(SearchFilter())

    val clearTextRequests = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val applyRequests = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        // Every query change asks for a restart, including the initial empty value a StateFlow
        // delivers on collection.
        query.onEach {
            restartRequests.emit(Unit)
        }.launchIn(viewModelScope)
    }

    // React to filter changes to trigger search if query exists
    init {
        filterState.onEach {
            // Filter changes restart only when there is query text; an empty query never triggers
            // a search.
            if (query.value.isNotEmpty()) restartRequests.emit(Unit)
        }.launchIn(viewModelScope)
    }

    fun createSearchParams(): SearchInput = SearchInput(
        searchQuery = query.value.toString(),
        filterSettings = filterState.value
    )


    internal var searchJob: Job? = null
    internal var suggestionJob: Job? = null

    /**
     * Cancels earlier jobs before launching, so a stale search cannot overwrite the newer result.
     */
    fun selectSuggestion(text: CharSequence) {
        // Update the query text
        query.value = text

        // Cancel any ongoing search/suggestion jobs
        searchJob?.cancel()
        suggestionJob?.cancel()
        suggestionSelections.tryEmit(Unit)

        // Reset the result state
        selectedClip.value = null

        // Launch a new search job
        suggestionJob = viewModelScope.launch {
            search(text)
        }
    }

    /**
     * Searches stories and clips for the current query and filter; [selectSuggestion] runs it in
     * [suggestionJob], RestartSearchAction in [searchJob].
     */
    internal suspend fun search(text: CharSequence) {
            isLoading.value = true

            // Any failure yields an empty list, so a stories error still lets clips be searched
            // and shown.
            val storiesResult = try {

                // Stories are skipped when only clips are wanted.
                if (filterState.value.contentType != ContentType.CLIPS) {
                    val searchParams = createSearchParams()
                    val filters = searchParams.filterSettings

                    // DateRange.ALL is sent as "all"; other ranges send their own value.
                    val dateFilter = if (filters.datePosted == DateRange.ALL) "all" else filters.datePosted.value

                    searchStoriesDataSource.api.searchStories(
                        query = searchParams.searchQuery,
                        sorting = filters.sortOrder.serializedValue,
                        order = "descending",
                        timeWindow = dateFilter,
                        userAttributes = searchStoriesDataSource.userAttributes.customAttributes
                    ).stories
                } else emptyList()
            } catch (e: Throwable) {
                emptyList()
            }

            val clipsResult = try {
                // Clips are skipped when only stories are wanted; null then means "no clips", same
                // as a failure.
                if (filterState.value.contentType != ContentType.STORIES) {
                    val searchParams = createSearchParams()
                    val filters = searchParams.filterSettings
                    val dateFilter = if (filters.datePosted == DateRange.ALL) "all" else filters.datePosted.value
                    searchStoriesDataSource.api.searchClips(
                        query = searchParams.searchQuery,
                        sorting = filters.sortOrder.serializedValue,
                        order = "descending",
                        timeWindow = dateFilter,
                        userAttributes = searchStoriesDataSource.userAttributes.customAttributes
                    )
                } else null
            } catch (e: Throwable) {
                null
            }

            // Determine if we have any valid results to show
            val hasValidResults = storiesResult.isNotEmpty() ||
                    (clipsResult?.clips?.isNotEmpty() == true)

            // Flag to indicate if we found clips
            val hasClips = clipsResult?.clips?.isNotEmpty() == true
            // True when either stories or clip collections came back non-empty.
            selectedClip.value = hasValidResults
            hasResults.value = storiesResult.isNotEmpty()

            hasMore.value = hasClips


            // Done loading
            isLoading.value = false
        }

}
