package app.search5

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.search6.SearchStoriesDataSource
import app.search6.SearchRemoteSource as SuggestionSource
import android.view.View
import com.torsano.ui.search.ContentType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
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

    /** The filters sheet was dismissed without applying (SearchFiltersSheet.onDismiss). */
    val dismissEvents = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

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
        searchSubmitted.value = true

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
                if (e is CancellationException) throw e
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
                if (e is CancellationException) throw e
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


    // ---- The search screen's state, under the names com.torsano.ui.search.SearchFragment reads ----

    /** The typed query at the moment a search or a suggestion was submitted (the tracker's initial input). */
    val submittedQuery = MutableStateFlow("")

    /** Whether the current search was started from a suggestion (SearchSuggestionSubmitListener). */
    val searchStarted = MutableStateFlow(false)

    /** Whether filters were opened on this screen (SearchActivityLogger's filterHasBeenOpened). */
    val isFilterOpen = MutableStateFlow(false)

    /** True from a submitted search (selectSuggestion) until the query is edited again. */
    private val searchSubmitted = MutableStateFlow(false)

    /** The results area shows once a search is submitted and the field is not being edited; the suggestions otherwise. */
    val resultsVisible: Flow<Boolean> = combine(searchSubmitted, isFocused) { submitted, focused -> submitted && !focused }

    /** The keyboard follows the search field's focus. */
    val keyboardVisible: Flow<Boolean> = isFocused

    /** Asks the screen to close; no code sends it. */
    val closeEvents = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** The spinners: one request flag, shown under the suggestions while typing, over the results after a submit. */
    val suggestionsLoading: Flow<Boolean> = combine(isLoading, searchSubmitted) { loading, submitted -> loading && !submitted }
    val resultsLoading: Flow<Boolean> = combine(isLoading, searchSubmitted) { loading, submitted -> loading && submitted }

    /** Any filter other than the defaults (SearchFilter()) marks the filters button. */
    val hasActiveFilters: Flow<Boolean> = filterState.map { it != SearchFilter() }

    /** "No results" shows when the last finished search found neither stories nor clips. */
    val noResultsVisible: Flow<Boolean> = combine(selectedClip, isLoading) { found, loading -> found == false && !loading }
    val noResultsText: Flow<String> = submittedQuery.map { "No results for \"${query.value}\"" }
    val noResultsHint: Flow<String> = filterState.map {
        if (it != SearchFilter()) "Try other words or clear the filters" else "Try other words"
    }

    /** Each list and its header show only when the last search found that kind of content. */
    val storiesListVisibility: Flow<Int> = hasResults.map { if (it) View.VISIBLE else View.GONE }
    val clipsListVisibility: Flow<Int> = hasMore.map { if (it) View.VISIBLE else View.GONE }
    val storiesHeaderText: Flow<String> = filterState.map { "Stories" }
    val clipsHeaderText: Flow<String> = filterState.map { "Clips" }

    /** A new search starts the results from the top. */
    val scrollToTop: Flow<Unit> = suggestionSelections.asSharedFlow()

    /** Returns focus to typing after the query is cleared (the screen sets it). */
    fun interface Listener {
        fun focusTyping()
    }

    var listener: Listener? = null

    fun onSearchFocusChanged(focused: Boolean) {
        isFocused.value = focused
    }

    /**
     * A typed change (null clears the field): the query becomes [text], the results give way to
     * the suggestions, and suggestions for a non-blank text are fetched (SearchCoroutine).
     */
    fun onQueryChanged(text: CharSequence?) {
        if (text == null) clearTextRequests.tryEmit(Unit)
        val newText = text ?: ""
        if (newText.toString() == query.value.toString()) return
        query.value = newText
        searchSubmitted.value = false
        searchStarted.value = false
        selectedClip.value = null
        suggestionFetch?.cancel()
        if (newText.isBlank()) {
            suggestions.value = emptyList()
        } else {
            suggestionFetch = viewModelScope.launch { SearchCoroutine(this@SearchViewModel, newText)(this) }
        }
    }

    private var suggestionFetch: Job? = null

    /** Records that the filters were opened; the filters sheet (SearchFiltersSheet) is shown by FiltersClickListener. */
    fun openFilters() {
        isFilterOpen.value = true
    }
}
