/*
 * Runs the search screen. It reads the scope, story and clip arguments and builds the scope's
 * component on first use. It wires the text field, buttons and lists to a SearchViewModel, whose
 * flows drive visibility, spinners, header texts and the keyboard. onViewCreated first records on
 * the tracker where the search was opened from. It then binds the layout, configures both result
 * lists, subscribes to the view-model flows on the view lifecycle scope and applies the active
 * theme last. The query and filters survive recreation: onSaveInstanceState saves them as a
 * SearchInput, and onCreate pushes them back into the view model.
 */
package com.torsano.ui.search

import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Bundle
import android.support.v4.media.f_2
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import androidx.core.widget.doOnTextChanged
import androidx.datastore.preferences.protobuf.n_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtalia.app.R
import com.torsano.domain.entities.ClosedReason
import com.torsano.domain.entities.SearchFrom
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.ui.list.StorytellerClipsView
import com.torsano.ui.list.StorytellerStoriesView
import app.logging.Logger
import app.storyteller.viewer.ScopeId
import app.storyteller.viewer.ScopeHandle
import app.storyteller.databinding.StorytellerFragmentSearchBinding
import app.di.FeatureComponent as ScopedComponentImpl
import app.story.clips.StoryInteractionHandler
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import android.support.v4.media.A
import android.support.v4.media.B
import android.support.v4.media.E
import android.support.v4.media.t
import app.search5.ClipReference as ClipParcel
import app.search5.SearchFilter
import app.search5.SearchInput
import app.search5.SearchResultsVisibilityCollector
import app.search5.ClearSearchTextLambda
import app.search5.SearchViewModel
import app.search5.RestartSearchAction
import kotlinx.coroutines.flow.first
import ui.search.listeners.FiltersClickListener
import app.search5.SearchViewModelFactory
import app.search6.SearchAuthorizedApiService
import app.search6.SearchRemoteSource
import app.search6.SearchStoriesDataSource
import com.torsano.Storyteller
import app.search5.StoryParcel
import app.search5.SuggestionAdapter as SuggestionsAdapter
import app.tracking2.SearchAnalyticsTracker as SearchTracker

/**
 * The keyboard's search action and the search button both end in onEditorAction, so submitting
 * follows one set of rules from either place.
 */
class SearchFragment :
    Fragment(R.layout.storyteller_fragment_search), TextView.OnEditorActionListener {

    @Keep
    companion object {

        /**
         * Bundle key shared by onSaveInstanceState, which writes the search input, and onCreate,
         * which reads it back.
         */
        private const val SAVED_STATE_SEARCH_INPUT = "SAVED_STATE_SEARCH_INPUT"

        /**
         * The three argument keys must match the ones read by scopeId, storyParcel and clipParcel.
         * Story and clip parcels may be null, but a missing scope id makes scopeId throw on first
         * access.
         */
        internal fun create(scopeId: ScopeId, storyParcel: StoryParcel?, clipParcel: ClipParcel?): SearchFragment =
            SearchFragment().apply {
                f_2.E(
                    this,
                    arrayOf(
                        Pair("ARG_SCOPE_ID", scopeId),
                        Pair("ARG_STORY_PARCEL", storyParcel),
                        Pair("ARG_CLIP_PARCEL", clipParcel)
                    )
                )
            }
    }

    val logger: Logger = n_2.c().logger

    /**
     * Reported in onDestroyView. Within this class only closeImp changes it, to
     * CLOSE_BUTTON_TAPPED, so every other way of leaving keeps the back-button default.
     */
    internal var closedReason: ClosedReason = ClosedReason.BACK_BUTTON_TAPPED

    /**
     * Empty query with default filter settings.
     */
    val defaultSearchState by lazy {
        SearchInput(
            searchQuery = "",
            filterSettings = SearchFilter()
        )
    }

    /**
     * Read once from the arguments on first access; the !! throws a NullPointerException if the
     * argument is absent.
     */
    val scopeId by lazy { requireArguments().getParcelable<ScopeId>("ARG_SCOPE_ID")!! }

    /**
     * Nullable; handed to the tracker only when the search was opened from the stories player.
     */
    private val storyParcel by lazy { requireArguments().getParcelable<StoryParcel>("ARG_STORY_PARCEL") }

    /**
     * Nullable; handed to the tracker only when the search was opened from the clips player.
     */
    private val clipParcel by lazy { requireArguments().getParcelable<ClipParcel>("ARG_CLIP_PARCEL") }

    // The fragment holds the scope under its own handle too: on recreation it is restored (and
    // reads its view model) before SearchActivity.onCreate acquires the scope again.
    private val scopeHandle = ScopeHandle("SearchFragment")

    /**
     * Created on first access under this fragment's own handle. The lazy properties below cast it
     * to FeatureComponent, so a component of any other type makes those casts throw
     * ClassCastException.
     */
    val scopeComponent by lazy { n_2.c().datasourceManager.createRequest(scopeId, scopeHandle) }

    /**
     * Collected on the fragment's lifecycleScope in onViewCreated, so collection lasts until the
     * fragment itself is destroyed, not just its view.
     */
    private val eventObserver by lazy { (scopeComponent as ScopedComponentImpl).syncCoordinator() }

    /**
     * One tracker instance serves this fragment and the suggestions adapter, so the origin fields
     * set in onViewCreated are on the same object the adapter uses.
     */
    internal val searchTracker by lazy {
        SearchTracker((scopeComponent as ScopedComponentImpl).storyOpenTrackerProvider.get()) }

    /**
     * Set in onViewCreated before any keyboard flow or click listener uses it; touching it earlier
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var insetsController: WindowInsetsControllerCompat

    private lateinit var binding: StorytellerFragmentSearchBinding

    /**
     * Owned by this fragment through viewModels; the factory receives the fragment itself.
     */
    val viewModel: SearchViewModel by viewModels(
        factoryProducer = {
            SearchViewModelFactory(this)
        }
    )

    /** The scope graph's search API (suggestions), and it with the user's attributes (stories and clips). */
    val suggestionsRemoteDataSource by lazy {
        // The cast throws if the provider returns anything other than a
        // SearchAuthorizedApiService.
        SearchRemoteSource((scopeComponent as ScopedComponentImpl).appComponent.searchApiProvider.get() as SearchAuthorizedApiService)
    }
    val searchStoriesRemoteDataSource by lazy {
        // Shares the API service of the suggestions source. Storyteller.user is read once, when
        // this property is first accessed.
        SearchStoriesDataSource(suggestionsRemoteDataSource.searchApiService, Storyteller.user)
    }

    // Configuration of the scope this search screen was opened for
    private val storytellerConfiguration
        get() = (scopeComponent as ScopedComponentImpl).themeProvider.get()

    /**
     * Sends four values to the tracker: whether a search started, the submitted query, the current
     * query taken from createSearchParams, and the current filters. onEditorAction calls it on
     * every search action, even with a blank query.
     */
    fun reportSearchState() {
        viewModel.run {
            searchTracker.trackSearch(
                searchStarted.value,
                submittedQuery.value,
                createSearchParams().searchQuery,
                filterState.value
            )
        }
    }

    /**
     * Runs before the view exists, so the restored query is already in the view model when
     * onViewCreated decides where focus goes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = n_2.c()
        savedInstanceState?.run {
            viewModel.run {
                // Without a saved SearchInput under the key, the view model keeps its current
                // query and filters.
                getParcelable<SearchInput>(SAVED_STATE_SEARCH_INPUT)?.run {
                    query.value = searchQuery
                    filterState.value = filterSettings
                }
            }
        }
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val currentStoryParcel = storyParcel
        val currentClipParcel = clipParcel

        val searchActivity = activity as? SearchActivity
        val searchTracker = searchTracker

        // The tracker's origin fields are set only when hosted by SearchActivity; any other host
        // leaves them as they were.
        if (searchActivity != null) {
            // Maps the intent extra to a SearchFrom by serialized value. A missing extra and a
            // value matching no entry both fall back to INSTANCE_METHOD.
            val currentSearchFrom =
                searchActivity.intent.getStringExtra("ARG_SEARCH_FROM")?.let {
                    SearchFrom.values().firstOrNull { searchFrom ->
                        searchFrom.serializedValue == it
                    } ?: SearchFrom.INSTANCE_METHOD
                } ?: SearchFrom.INSTANCE_METHOD
            val currentCollectionId = scopeId.collectionId

            searchTracker.searchFrom = currentSearchFrom
            // Stories-player searches pass the story parcel as playback state. Clips-player
            // searches pass the clip parcel and the scope's collection id. Other origins set
            // neither.
            when (currentSearchFrom) {
                SearchFrom.STORIES_PLAYER -> searchTracker.playbackState = currentStoryParcel
                SearchFrom.CLIPS_PLAYER -> {
                    searchTracker.clipState = currentClipParcel
                    searchTracker.collectionId = currentCollectionId
                }
                else -> {}
            }
        }

        // Built from the activity window and this view; the keyboard flows and click listeners
        // below depend on it.
        insetsController = WindowInsetsControllerCompat(requireActivity().window, view)

        binding =
            StorytellerFragmentSearchBinding.bind(view)

        // The two empty lambdas leave those callbacks doing nothing; only the interaction handler,
        // on the fragment's lifecycleScope, is supplied.
        eventObserver.collectEvents(lifecycleScope, {}, {}, StoryInteractionHandler(lifecycleScope))

        searchTracker.trackSearchOpened()

        // Four columns on tablets, two otherwise. The count goes with both theme variants into the
        // configuration of the clips list and the stories list.
        val numberOfColumns = if (resources.getBoolean(R.bool.storyteller_isTablet)) 4 else 2

        binding.run {
            // Clips results use search mode, square cells and the scope's list style.
            storytellerSearchResultsFoundClips.run {
                setSearch(true)
                val themes = storytellerConfiguration.themes()
                configuration = (
                    StorytellerClipsView.ListConfiguration(
                        theme = themes.copy(
                            dark = f_2.t(themes.dark, numberOfColumns),
                            light = f_2.t(themes.light, numberOfColumns)
                        ),
                        uiStyle = storytellerConfiguration.listViewStyle,
                        cellType = StorytellerListViewCellType.SQUARE
                    )
                )
            }

            // Stories results are configured the same way as the clips list above.
            storytellerSearchResultsFoundStories.run {
                isSearch = true
                val themes = storytellerConfiguration.themes()
                configuration = (
                    StorytellerStoriesView.ListConfiguration(
                        theme = themes.copy(
                            dark = f_2.t(themes.dark, numberOfColumns),
                            light = f_2.t(themes.light, numberOfColumns)
                        ),
                        uiStyle = storytellerConfiguration.listViewStyle,
                        cellType = StorytellerListViewCellType.SQUARE
                    )
                )
            }
        }

        with(binding) {
            storytellerSearchBar.setOnClickListener { storytellerSearchEditText.requestFocus() }

            storytellerSearchCloseBtn.setOnClickListener { closeImp() }

            // An empty query, whether fresh or restored, focuses the text field; a restored
            // non-empty query focuses the results instead. The focus listener is attached further
            // down, so this first focus is not reported to the view model.
            if (viewModel.query.value.isEmpty()) storytellerSearchEditText.requestFocus()
            else storytellerSearchResultsContainer.requestFocus()

            storytellerSearchEditText.setOnEditorActionListener(this@SearchFragment)

            // Results and suggestions are never both shown: each value shows one container and
            // hides the other.
            viewModel.resultsVisible.onEach {
                storytellerSearchResultsContainer.isVisible = it
                storytellerSearchSuggestionContainer.isVisible = !it
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            // The result lists load the submitted query and filters when the results show.
            viewModel.resultsVisible.onEach(SearchResultsVisibilityCollector(binding, this@SearchFragment))
                .launchIn(viewLifecycleOwner.lifecycleScope)

            // Filters applied in the sheet search the query again and reload the shown result lists with them.
            viewModel.applyRequests.onEach {
                // A blank query skips the restart. Either way, the collector then runs once with
                // the next value of resultsVisible.
                if (viewModel.query.value.isNotBlank()) RestartSearchAction(viewModel)(viewModel.query.value)
                SearchResultsVisibilityCollector(binding, this@SearchFragment)(viewModel.resultsVisible.first())
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            // Clearing the query clears the field, and typing starts again in it.
            viewModel.clearTextRequests.onEach(ClearSearchTextLambda(binding)).launchIn(viewLifecycleOwner.lifecycleScope)
            // clearSuggestionsDesc calls this listener's focusTyping, which puts focus back on the
            // text field.
            viewModel.listener = SearchViewModel.Listener { storytellerSearchEditText.requestFocus() }

            // Shows or hides the on-screen keyboard through the insets controller.
            viewModel.keyboardVisible.onEach {
                if (it) insetsController.show(WindowInsetsCompat.Type.ime())
                else insetsController.hide(WindowInsetsCompat.Type.ime())
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            // A close event finishes the whole activity. closedReason stays at its current value.
            viewModel.closeEvents.onEach {
                requireActivity().finish()
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            // Routes the button through onEditorAction with IME_ACTION_SEARCH and no key event, so
            // the button and the keyboard submit the same way.
            storytellerSearchBtn.setOnClickListener {
                onEditorAction(storytellerSearchEditText, EditorInfo.IME_ACTION_SEARCH, null)
            }

            // Each submitted query drops focus from the field and hides the keyboard.
            viewModel.submittedQuery.onEach {
                storytellerSearchEditText.clearFocus()
                insetsController.hide(WindowInsetsCompat.Type.ime())
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            storytellerSearchEditText.setOnFocusChangeListener { _, focused ->
                viewModel.onSearchFocusChanged(focused)
            }

            // Every text change, including one set from code, is passed to the view model.
            storytellerSearchEditText.doOnTextChanged { text, _, _, _ ->
                viewModel.onQueryChanged(text)
            }

            viewModel.query.onEach {
                // INVISIBLE rather than GONE keeps the clear button's layout space while the query
                // is empty.
                when (it.isNotEmpty()) {
                    true -> storytellerClearBtn.visibility = View.VISIBLE
                    else -> storytellerClearBtn.visibility = View.INVISIBLE
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            viewModel.suggestionsLoading.onEach {
                storytellerSuggestionsSpinner.isVisible = it
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            // The adapter is attached further down in this method. The safe cast skips the update
            // while the recycler holds no SuggestionsAdapter.
            viewModel.suggestions.onEach {
                (storytellerSearchSuggestionRecycler.adapter as? SuggestionsAdapter)?.submitList(it)
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            // Paired with the flow collected below: while results load the spinner shows and the
            // found section hides, and the reverse once loading ends.
            viewModel.resultsLoading.onEach {
                storytellerResultsSpinner.isVisible = it
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            storytellerClearBtn.setOnClickListener { clearSuggestionsDesc() }

            storytellerFiltersBtn.setOnClickListener { openFilters() }

            viewModel.resultsLoading.onEach {
                storytellerSearchResultsFound.isVisible = !it
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            // A selected filter button marks that filters are active.
            viewModel.hasActiveFilters.onEach {
                storytellerFiltersBtn.isSelected = it
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            // A tap on the background clears focus and hides the keyboard.
            root.setOnClickListener {
                storytellerSearchEditText.clearFocus()
                insetsController.hide(WindowInsetsCompat.Type.ime())
            }

            viewModel.noResultsVisible.onEach {
                storytellerSearchResultsNoResults.isVisible = it
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            viewModel.noResultsText.onEach {
                storytellerSearchResultsNoResultsText.text = it
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            // The stories list and its header always take the same visibility value.
            viewModel.storiesListVisibility.onEach { listVisibility ->
                storytellerSearchResultsFoundStories.visibility = listVisibility
                storytellerSearchResultsFoundStoriesHeader.visibility = listVisibility
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            viewModel.clipsListVisibility.onEach { listVisibility ->
                with(storytellerSearchResultsFoundClips) {
                    // Only VISIBLE and GONE are handled; any other value, such as INVISIBLE,
                    // leaves the clips list and header as they were.
                    when (listVisibility) {
                        View.VISIBLE -> {
                            visibility = View.VISIBLE
                            storytellerSearchResultsFoundClipsHeader.visibility = View.VISIBLE
                        }
                        View.GONE -> {
                            visibility = View.GONE
                            storytellerSearchResultsFoundClipsHeader.visibility = View.GONE
                        }
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            viewModel.storiesHeaderText.onEach {
                storytellerSearchResultsFoundStoriesHeader.text = it
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            viewModel.clipsHeaderText.onEach {
                storytellerSearchResultsFoundClipsHeader.text = it
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            with(storytellerSearchSuggestionRecycler) {
                // The adapter gets the view model, the view lifecycle scope, the active theme and
                // the shared tracker.
                adapter = SuggestionsAdapter(
                    viewModel,
                    viewLifecycleOwner.lifecycleScope,
                    storytellerConfiguration.activeTheme(requireContext()),
                    searchTracker
                )
                layoutManager =
                    LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            }

            viewModel.noResultsHint.onEach {
                storytellerSearchResultsNoResultsHint.text = it
            }.launchIn(viewLifecycleOwner.lifecycleScope)

            // Each event scrolls the found-results view back to its origin.
            viewModel.scrollToTop.onEach {
                storytellerSearchResultsFound.scrollTo(0, 0)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }

        // Runs after every view is bound, so its colors and fonts are set on the final views.
        applyTheme()
    }

    /**
     * Styles the screen from the scope's active theme. The dark or light flag picks between black
     * and white color sets from the theme and between two resource colors for the search bar. The
     * list headers also get the theme's list-title font, size, line height and case.
     */
    private fun applyTheme() {
        with(binding) {
            val theme = storytellerConfiguration.activeTheme(requireContext())

            listOf<TextView>(
                storytellerSearchEditText,
                storytellerSearchResultsFoundStoriesHeader,
                storytellerSearchResultsFoundClipsHeader,
                storytellerSearchResultsNoResultsText,
                storytellerSearchResultsNoResultsHint
            ).forEach {
                // Both headers are in this list and get another f_2.D call below with the
                // list-title font; that call comes second.
                f_2.D(it, theme.font)
            }

            storytellerSearchResultsFoundClipsHeader.apply {
                f_2.D(this, theme.lists.title.font)
                // The textSize setter takes sp, so the theme's value is used as sp.
                textSize = theme.lists.title.textSize.toFloat()
                // Converts the theme's sp line height to pixels using the system display metrics.
                // For example, 20 sp at a scaled density of 2.0 gives 40.0, rounded to 40 px.
                TextViewCompat.setLineHeight(
                    this,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        theme.lists.title.lineHeight.toFloat(),
                        Resources.getSystem().displayMetrics
                    ).roundToInt()
                )
                f_2.C(this, theme.lists.title.textCase)
            }

            storytellerSearchResultsFoundStoriesHeader.apply {
                f_2.D(this, theme.lists.title.font)
                textSize = theme.lists.title.textSize.toFloat()
                TextViewCompat.setLineHeight(
                    this,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        theme.lists.title.lineHeight.toFloat(),
                        Resources.getSystem().displayMetrics
                    ).roundToInt()
                )
                f_2.C(this, theme.lists.title.textCase)
            }

            val closeIcon = theme.player.icons.close
            val isDark = theme.isDark
            val colors = theme.colors
            // In a dark theme the background is black primary, while text and the close icon are
            // white primary. Hints use white tertiary. A light theme swaps black and white.
            val backgroundColor = (if (isDark) colors.black else colors.white).primary
            val closeIconColor = (if (isDark) colors.white else colors.black).primary
            // The search bar background and the icon tint come from app resources, not from the
            // theme's colors; isDark picks the variant.
            val searchBackgroundColor = ResourcesCompat.getColor(
                resources,
                if (isDark) R.color.storyteller_search_background_dark
                else R.color.storyteller_search_background_light,
                null
            )
            val searchIconColor = ResourcesCompat.getColor(
                resources,
                if (isDark) R.color.storyteller_search_icon_dark
                else R.color.storyteller_search_icon_light,
                null
            )
            val hintColor = (if (isDark) colors.white else colors.black).tertiary
            val textColor = (if (isDark) colors.white else colors.black).primary

            root.setBackgroundColor(backgroundColor)
            storytellerSearchBar.backgroundTintList = ColorStateList.valueOf(searchBackgroundColor)
            storytellerSearchEditText.setTextColor(textColor)
            storytellerSearchEditText.setHintTextColor(hintColor)
            storytellerSearchBtn.setTextColor(textColor)
            f_2.B(storytellerSuggestionsSpinner, textColor)
            f_2.B(storytellerResultsSpinner, textColor)
            storytellerSearchResultsFoundClipsHeader.setTextColor(textColor)
            storytellerSearchResultsFoundStoriesHeader.setTextColor(textColor)
            storytellerSearchResultsNoResultsText.setTextColor(textColor)
            storytellerSearchResultsNoResultsHint.setTextColor(hintColor)
            // The close button is tinted again at the end of this block with closeIconColor.
            f_2.A(storytellerSearchCloseBtn, closeIcon)
            ImageViewCompat.setImageTintList(storytellerFiltersBtn, ColorStateList.valueOf(textColor))
            ImageViewCompat.setImageTintList(storytellerClearBtn, ColorStateList.valueOf(searchIconColor))
            ImageViewCompat.setImageTintList(storytellerSearchIcon, ColorStateList.valueOf(searchIconColor))
            ImageViewCompat.setImageTintList(storytellerSearchCloseBtn, ColorStateList.valueOf(closeIconColor))
        }
    }

    /**
     * Passes the same handle used by createRequest in scopeComponent to the datasource manager's
     * isEligible, once the fragment itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        n_2.c().datasourceManager.isEligible(scopeHandle)
    }

    /**
     * Runs whenever the view is torn down, which includes activity recreation. It reports
     * closedReason before super tears the view down.
     */
    override fun onDestroyView() {
        searchTracker.trackSearchDismissed(closedReason)
        super.onDestroyView()
    }

    /**
     * The reason is set before the back press, so it is already in place when onDestroyView
     * reports the dismissal.
     */
    private fun closeImp() {
        closedReason = ClosedReason.CLOSE_BUTTON_TAPPED
        requireActivity().onBackPressed()
    }

    /**
     * Clears the query in the view model, then asks the listener set in onViewCreated to refocus
     * the text field.
     */
    private fun clearSuggestionsDesc() {
        viewModel.onQueryChanged(null)
        viewModel.listener?.focusTyping()
    }

    /**
     * The view model is told first; then FiltersClickListener handles a click on the filters
     * button for this fragment.
     */
    private fun openFilters() {
        viewModel.openFilters()
        FiltersClickListener(this).onClick(binding.storytellerFiltersBtn)
    }

    /**
     * Returns false for any action other than search, so TextView's default handling runs for
     * those. The search action is always consumed. For a query of "cats", the submitted query
     * becomes "cats", the suggestion "cats" is selected and the state is reported. For a query of
     * only spaces, the state is only reported.
     */
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        with(viewModel) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (query.value.isNotBlank()) {
                    submittedQuery.value = query.value.toString()
                    selectSuggestion(query.value)
                }
                reportSearchState()
                return true
            }
            return false
        }
    }

    /**
     * Saves the current query and filters under the key that onCreate reads as a SearchInput.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(SAVED_STATE_SEARCH_INPUT, viewModel.createSearchParams())
    }
}
