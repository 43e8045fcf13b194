/*
 * Shows the clip and story search results for one category inside a fragment, driven by a view
 * model and by items loaded for a scope id. The companion's create puts the scope id and category
 * into the fragment's arguments, and the lazy properties read them back from there. onCreate
 * registers a request under this fragment's handle and keeps the loaded items in storage, which
 * the view-model factory and the results flow both read. So storage must be set before viewModel
 * or resultsFlow is first touched. onViewCreated configures both lists with an inset theme, binds
 * view-model flows to visibility and text, and colours the headers from the resolved theme.
 */
package com.torsano.ui.pager.clips.categorydetails

import android.content.res.Resources
import android.os.Bundle
import android.support.v4.media.f_2
import android.util.TypedValue
import android.view.View
import androidx.annotation.Keep
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.datastore.preferences.protobuf.n_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.story.clips.StoryInteractionHandler as StoriesListCallback
import com.valtalia.app.R
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.ui.list.StorytellerClipsView
import com.torsano.ui.list.StorytellerStoriesView
import app.storyteller.viewer.ScopeHandle
import app.storyteller.viewer.ScopeId
import app.storyteller.viewer.StorytellerDataSource as SourceFlow
import app.storyteller.databinding.StorytellerFragmentCategoryDetailsBinding
import app.stories.ui.CategoryDetailsViewModel
import details.ContinuationState
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.serialization2.UiTheme
import android.support.v4.media.B
import app.di.FeatureComponent

class CategoryDetailsFragment() : Fragment(R.layout.storyteller_fragment_category_details) {

    @Keep
    companion object {
        private const val ARG_SCOPE_ID = "ARG_SCOPE_ID"
        private const val ARG_CATEGORY_DETAILS = "ARG_CATEGORY_DETAILS"
        private const val SAVED_STATE_SEARCH_INPUT = "SAVED_STATE_SEARCH_INPUT"

        /**
         * Builds the fragment with its arguments already attached, so scopeId and categoryDetails
         * can be read later through requireArguments.
         */
        internal fun create(
            scopeId: ScopeId,
            data: Category,
        ): CategoryDetailsFragment {
            val fragment = CategoryDetailsFragment()
            f_2.E(
                fragment,
                ARG_SCOPE_ID to scopeId,
                ARG_CATEGORY_DETAILS to data,
            )
            return fragment
        }

        /**
         * Returns a copy of the theme with a new grid and row, passing inset as the grid copy's
         * second positional value, while the tile themes are copied unchanged. In this fragment
         * inset is the column count, so it is 2 on phones and 4 on tablets.
         */
        private fun UiTheme.Theme.withHorizontalInset(inset: Int): UiTheme.Theme {
            val gridTheme = lists.grid.copy(8, inset, 0, 8)

            return copy(
                lists = lists.copy(row = lists.row.copy(8, -8, -8), grid = gridTheme),
                tiles = tiles.copy(
                    circularTile = tiles.circularTile.copy(),
                    rectangularTile = tiles.rectangularTile.copy()
                )
            )
        }
    }

    val logger = ScopeHandle(CategoryDetailsFragment::class.java.simpleName)
    val sharedState by lazy {
        n_2.c()
    }
    val scopeId by lazy {
        // The !! makes any access throw if the fragment was built without a scope id, for example
        // directly rather than through create.
        requireArguments().getParcelable<ScopeId>(ARG_SCOPE_ID)!!
    }
    val categoryDetails by lazy {
        // Nullable, because getParcelable returns null when the category argument is missing.
        requireArguments().getParcelable<Category>(ARG_CATEGORY_DETAILS)
    }
    private val hostActivity by lazy {
        requireActivity()
    }

    private lateinit var binding: StorytellerFragmentCategoryDetailsBinding

    /**
     * The factory lambda reads storage, which is lateinit, so the view model can only be created
     * after onCreate has assigned it.
     */
    private val viewModel by viewModels<CategoryDetailsViewModel> { storage }
    private lateinit var storage: ContinuationState
    /**
     * Casts the stored value on first use, and throws ClassCastException if that value is not the
     * expected data source type.
     */
    private val resultsFlow by lazy {
        (storage).value as SourceFlow
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the view model's current titleState as a Parcelable under the search-input key.
        outState.putParcelable(SAVED_STATE_SEARCH_INPUT, viewModel.titleState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = (n_2.c())

        // Registers the request under this fragment's logger handle before loading the items, and
        // onDestroy later passes the same handle.
        params.datasourceManager.createRequest(scopeId, logger)

        // The loaded items must be a FeatureComponent or this cast throws, which would stop the
        // fragment from being created.
        val dependencies =
            ContinuationState(params.datasourceManager.loadItems(scopeId) as FeatureComponent)

        storage = dependencies
    }

    /** Releases the scope acquired in onCreate under this fragment's handle. */
    override fun onDestroy() {
        super.onDestroy()
        n_2.c().datasourceManager.isEligible(logger)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        WindowCompat.getInsetsController(requireActivity().window, view)

        binding = StorytellerFragmentCategoryDetailsBinding.bind(view)

        // Collects on the fragment's lifecycleScope rather than the view's, passing two empty
        // callbacks and an interaction handler built on that same scope.
        resultsFlow
            .collectEvents(
                lifecycleScope,
                {},
                {},
                StoriesListCallback(lifecycleScope),
            )

        // Tablets show more grid columns than phones
        val columns = if (resources.getBoolean(R.bool.storyteller_isTablet)) 4 else 2

        // The clips list and the stories list below get the same configuration: the inset theme,
        // the shared list style, 20, and square cells.
        with(binding.storytellerSearchResultsFoundClips) {
            setSearch(true)
            val uiTheme = n_2.c().datasourceManager
                .loadItems(scopeId).playbackController.uiTheme

            // Applies the inset to both the dark and the light variant, so the layout stays the
            // same whichever theme is resolved later.
            val forstyle = uiTheme.copy(
                dark = uiTheme.dark.withHorizontalInset(columns),
                light = uiTheme.light.withHorizontalInset(columns),
            )
            val style = n_2.c().datasourceManager
                .loadItems(scopeId).playbackController.listStyle

            setConfiguration(
                StorytellerClipsView.ListConfiguration(
                    forstyle,
                    style,
                    20,
                    StorytellerListViewCellType.SQUARE,
                ),
            )
        }

        with(binding.storytellerSearchResultsFoundStories) {
            setSearch(true)
            val themeW =
                n_2.c().datasourceManager.loadItems(scopeId).playbackController.uiTheme

            val forstyle = themeW.copy(
                dark = themeW.dark.withHorizontalInset(columns),
                light = themeW.light.withHorizontalInset(columns),
            )
            val style = n_2.c().datasourceManager.loadItems(scopeId).playbackController.listStyle

            setConfiguration(
                StorytellerStoriesView.ListConfiguration(
                    forstyle,
                    style,
                    20,
                    StorytellerListViewCellType.SQUARE,
                ),
            )
        }

        with(binding) {
            // The results container is shown only while the view model holds a category, and it
            // hides again if the value returns to null.
            viewModel.categoryDetails
                .onEach { storytellerSearchResultsFound.isVisible = it != null }
                .launchIn(viewLifecycleOwner.lifecycleScope)
            // Once the page's own search has run, both lists search the category's title (as the
            // search screen's results do).
            viewModel.categoryDetails
                .onEach { if (it != null) listOf(storytellerSearchResultsFoundClips, storytellerSearchResultsFoundStories).forEach { list -> list.searchInput = viewModel.titleState; list.reloadData() } }
                .launchIn(viewLifecycleOwner.lifecycleScope)

            // The no-results view is visible exactly when isRefreshing is false.
            viewModel.isRefreshing
                .onEach { storytellerSearchResultsNoResults.isVisible = !it }
                .launchIn(viewLifecycleOwner.lifecycleScope)

            viewModel.isLoading
                .onEach { storytellerResultsSpinner.isVisible = it }
                .launchIn(viewLifecycleOwner.lifecycleScope)

            // Non-text values are ignored, so the previous message stays on screen.
            viewModel.searchTextInput
                .onEach { if (it is CharSequence) storytellerSearchResultsNoResultsText.text = it }
                .launchIn(viewLifecycleOwner.lifecycleScope)

            // The stories header is hidden while a search is running.
            viewModel.isSearching
                .onEach { storytellerSearchResultsFoundStoriesHeader.isVisible = !it }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }

        with(binding) {
            val scope =
                (n_2.c().datasourceManager.loadItems(scopeId)).playbackController

            val context = requireContext()

            // Resolving against the context decides which theme variant applies, and isDark below
            // follows from that choice.
            val theme = scope.resolve(context)

            val title = theme.lists.title

            with(storytellerSearchResultsFoundClipsHeader) {
                f_2.D(this, title.font)
                setTextSize(title.textSize)
                // Converts the theme's sp line height to pixels using the system display metrics,
                // not this context's. For example, 20 sp at a scale of 2.625 gives 52.5 px, which
                // rounds to 53.
                TextViewCompat.setLineHeight(
                    this,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        title.lineHeight.toFloat(),
                        Resources.getSystem().displayMetrics
                    ).roundToInt()
                )
                f_2.C(this, title.textCase)
            }

            with(storytellerSearchResultsFoundStoriesHeader) {
                f_2.D(this, title.font)
                setTextSize(title.textSize)
                TextViewCompat.setLineHeight(
                    this,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        title.lineHeight.toFloat(),
                        Resources.getSystem().displayMetrics
                    ).roundToInt()
                )
                f_2.C(this, title.textCase)
            }

            val colors = theme.colors
            val dark = theme.isDark
            // The background and foreground colours are swapped between dark and light themes: a
            // dark theme gets a black background with white text and spinner, and a light theme
            // gets the reverse.
            val backgroundColor = (if (dark) colors.black else colors.white).colorInt
            val foregroundColor = (if (dark) colors.white else colors.black).colorInt

            root.setBackgroundColor(
                backgroundColor
            )
            f_2.B(storytellerResultsSpinner, foregroundColor)
            storytellerSearchResultsFoundClipsHeader.setTextColor(foregroundColor)
            storytellerSearchResultsFoundStoriesHeader.setTextColor(foregroundColor)
        }
    }
}
