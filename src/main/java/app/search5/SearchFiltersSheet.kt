/*
 * Shows a bottom sheet for picking one sort order, one content type and one posted-date range for
 * a search, plus an apply button. The view model belongs to the parent fragment, so the sheet and
 * its parent share it. onViewCreated copies the view model's current filter state into
 * selectedFilters, builds option-to-button maps and their inverses, and passes them with this
 * sheet to one click listener per group. updateSelection sets each button's selected flag from
 * selectedFilters, and each button's state-list background turns that flag into the stroked look.
 * onCreate must resolve scope before onViewCreated reads the theme from it.
 */
package app.search5

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.support.v4.media.f_2
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import androidx.datastore.preferences.protobuf.n_2
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.storyteller.databinding.SearchFiltersBinding
import app.storyteller.viewer.ScopeId
import app.storyteller3.dpToPx
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valtalia.app.R
import com.torsano.ui.search.ContentType
import com.torsano.ui.search.SortOrder
import app.di.FeatureComponent as ScopeComponent
import kotlin.math.roundToInt
import app.video.RoundOutlineProvider
import app.component.AnswerTracker
import androidx.core.widget.TextViewCompat as LineHeightHelper

/**
 * A bottom sheet fragment that provides filter options for search functionality.
 *
 * This fragment allows users to filter search results based on content type,
 * date posted, and sort order. The initial selection is read from [SearchViewModel]
 * and the sheet is styled from the current theme.
 */
class SearchFiltersSheet : BottomSheetDialogFragment(R.layout.storyteller_fragment_search_filters) {

    /**
     * Static helpers that the click listeners can call with this sheet as an argument, so they
     * need no reference to the fragment instance.
     */
    companion object {
        // Swaps keys and values, so a clicked button can be mapped back to its option.
        private fun <K, V> Map<K, V>.invertMap(): Map<V, K> = LinkedHashMap<V, K>().also { dest ->
            for ((k, v) in this) dest[v] = k
        }

        /**
         * Clears every option button and marks the ones matching the dialog's current filters as selected.
         */
        @JvmStatic
        fun updateSelection(
            sortOptionMap: Map<SortOrder, TextView>,
            contentTypeOptionMap: Map<ContentType, TextView>,
            datePostedOptionMap: Map<DateRange, TextView>,
            dialog: SearchFiltersSheet,
        ) {
            // All three groups are cleared first, so at most one button per group stays selected
            // afterwards. A value with no button in its map (the ?. lookups below) leaves that
            // group with nothing selected.
            sortOptionMap.forEach { (_, button) ->
                button.isSelected = false
            }

            contentTypeOptionMap.forEach { (_, button) ->
                button.isSelected = false
            }

            datePostedOptionMap.forEach { (_, button) ->
                button.isSelected = false
            }

            // These lookups read dialog.selectedFilters at call time. A listener must therefore
            // change selectedFilters before calling this for the new choice to show.
            sortOptionMap[dialog.selectedFilters.sortOrder]?.isSelected = true
            contentTypeOptionMap[dialog.selectedFilters.contentType]?.isSelected = true
            datePostedOptionMap[dialog.selectedFilters.datePosted]?.isSelected = true
        }
    }

    /**
     * Nullable because it exists only between onViewCreated and onDestroyView. Both setup blocks
     * use binding?.let, so they do nothing if it is null.
     */
    private var binding: SearchFiltersBinding? = null

    /**
     * Read in onDismiss: while it is false, a dismiss emits viewModel.dismissEvents. It is public
     * so other code can set it before dismissing.
     */
    var dismissHandled: Boolean = false

    /**
     * Lazy, so ScopeId.of(this) runs on first use in onCreate rather than at construction.
     */
    private val scopeKey by lazy { ScopeId.of(this) }

    /**
     * requireParentFragment() throws if the sheet is not shown as a child of another fragment. The
     * parent's view model is reused rather than a new one being created for the sheet.
     */
    val viewModel by viewModels<SearchViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Working copy of the filters, replaced with the view model's filterState value in
     * onViewCreated. Until then it holds a default SearchFilter().
     */
    var selectedFilters: SearchFilter = SearchFilter()

    /**
     * Returns the base bottom-sheet dialog unchanged.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    /**
     * Resolves the dependency scope used by this sheet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The manager comes from a static accessor, so no constructor argument or injection is
        // needed.
        val scopeManager = n_2.c().datasourceManager

        // onCreate runs before onViewCreated in the fragment lifecycle, so the lateinit scope is
        // set by the time the theme block casts it to ScopeComponent. That cast throws if the
        // loaded object is not a ScopeComponent.
        scope = scopeManager.loadItems(scopeKey)
    }

    // Dependency scope resolved in onCreate; provides the theme.
    private lateinit var scope: AnswerTracker

    /**
     * Cleans up the binding when the view is destroyed to avoid memory leaks.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the old view hierarchy be collected while the fragment
        // itself may outlive it.
        binding = null
    }

    override fun onDismiss(
        dialog: DialogInterface,
    ) {
        // Only an unhandled dismiss notifies the view model. tryEmit does not suspend; it returns
        // false if the flow cannot take the value right away.
        if (!dismissHandled) {
            viewModel.dismissEvents.tryEmit(Unit)
            dismissHandled = false
        }
        super.onDismiss(dialog)
    }

    /**
     * Binds the view when it's created and initializes UI interactions.
     *
     * - Sets up click listeners for content type, date range, and sort order filters.
     * - Ensures only one option per group is selected at a time.
     * - Maps enums between UI elements and logic.
     * - Applies the current theme to texts and buttons.
     *
     * @param view The root view of the fragment.
     * @param savedInstanceState Previous saved state, if available.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Looks up a required child view, failing the same way a generated view binding does.
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Bind the views using the static binding.
        binding = SearchFiltersBinding(
            btnApply = requireChild(R.id.storyteller_btn_apply),
            btnContentDatePostedLast24Hours = requireChild(R.id.storyteller_btn_content_date_posted_24h),
            btnContentDatePostedAll = requireChild(R.id.storyteller_btn_content_date_posted_all),
            btnContentDatePostedLastMonth = requireChild(R.id.storyteller_btn_content_date_posted_last_month),
            btnContentDatePostedLastWeek = requireChild(R.id.storyteller_btn_content_date_posted_last_week),
            btnContentDatePostedLastYear = requireChild(R.id.storyteller_btn_content_date_posted_last_year),
            btnContentTypeAll = requireChild(R.id.storyteller_btn_content_type_all),
            btnContentTypeClips = requireChild(R.id.storyteller_btn_content_type_clips),
            btnContentTypeStories = requireChild(R.id.storyteller_btn_content_type_stories),
            btnSortByDatePosted = requireChild(R.id.storyteller_btn_sort_by_date_posted),
            btnSortByLikecount = requireChild(R.id.storyteller_btn_sort_by_like_count),
            btnSortByRelevance = requireChild(R.id.storyteller_btn_sort_by_relevance),
            btnSortByShareCount = requireChild(R.id.storyteller_btn_sort_by_share_count),
            tvContentTypeTitle = requireChild(R.id.storyteller_search_filters_content_type_title),
            tvDatePostedTitle = requireChild(R.id.storyteller_search_filters_date_posted_title),
            tvSortByTitle = requireChild(R.id.storyteller_search_filters_sort_by_title),
            tvTitle = requireChild(R.id.storyteller_search_filters_title),
            root = view as LinearLayoutCompat,
        )
        // Make the container behind the sheet transparent
        (view.parent as? View)?.setBackgroundColor(0)

        // First pass: wires the selection logic. The second binding?.let below applies only
        // styling, so the two can be reordered without changing behaviour.
        binding?.let { binding ->
            selectedFilters = viewModel.filterState.value

            // Four sort buttons. Each map's insertion order is the order listeners are attached,
            // and the reverse map turns a clicked view back into its enum.
            val sortOptionMap = mapOf(
                SortOrder.RELEVANCE to binding.btnSortByRelevance,
                SortOrder.DATE to binding.btnSortByDatePosted,
                SortOrder.LIKES to binding.btnSortByLikecount,
                SortOrder.SHARES to binding.btnSortByShareCount
            )

            // The buttons are distinct, so the inverse also has four entries. With a repeated
            // button, the later key would overwrite the earlier one in invertMap.
            val sortOptionMapRev = sortOptionMap.invertMap()

            // Enum-to-option maps
            val contentTypeOptionMap = mapOf(
                ContentType.All to binding.btnContentTypeAll,
                ContentType.CLIPS to binding.btnContentTypeClips,
                ContentType.STORIES to binding.btnContentTypeStories
            )

            val contentTypeOptionMapRev = contentTypeOptionMap.invertMap()

            // Five date ranges, so 4 + 3 + 5 = 12 option buttons in total, matching the
            // radioButtons array below.
            val datePostedOptionMap = mapOf(
                DateRange.ALL to binding.btnContentDatePostedAll,
                DateRange.LAST_24_HOURS to binding.btnContentDatePostedLast24Hours,
                DateRange.LAST_WEEK to binding.btnContentDatePostedLastWeek,
                DateRange.LAST_MONTH to binding.btnContentDatePostedLastMonth,
                DateRange.LAST_YEAR to binding.btnContentDatePostedLastYear
            )
            // One listener instance is created per button, and each receives all three forward
            // maps. A click in one group can therefore call updateSelection across every group.
            val datePostedOptionMapRev = datePostedOptionMap.invertMap()

            // Sort-by options
            sortOptionMap.forEach { (_, button) ->
                button.setOnClickListener(
                    SortOrderClickListener(
                        this,
                        sortOptionMapRev,
                        sortOptionMap,
                        contentTypeOptionMap,
                        datePostedOptionMap
                    )
                )
            }

            // Content-type options
            contentTypeOptionMap.forEach { (_, button) ->
                button.setOnClickListener(
                    ContentTypeClickListener(
                        this,
                        contentTypeOptionMapRev,
                        sortOptionMap,
                        contentTypeOptionMap,
                        datePostedOptionMap,
                    )
                )
            }

            // Date-posted options
            datePostedOptionMap.forEach { (_, viewValue) ->
                viewValue.setOnClickListener(
                    DateRangeClickListener(
                        this,
                        datePostedOptionMapRev,
                        sortOptionMap,
                        contentTypeOptionMap,
                        datePostedOptionMap,
                    )
                )
            }
            // Apply receives only the sheet; it reaches the chosen values through the sheet's
            // public selectedFilters and viewModel.
            binding.btnApply.setOnClickListener(ApplyFilterClickListener(this))

            // Initial UI state update
            updateSelection(
                sortOptionMap,
                contentTypeOptionMap,
                datePostedOptionMap,
                this,
            )
        }

        // Second pass: styling from the theme in scope. Its colours depend only on theme.isDark,
        // which picks between each dark and light pair.
        binding?.let { binding ->
            // Fetch the current theme configuration.
            val themeController = (scope as ScopeComponent).themeProvider.get()
            // Resolved with the current context, so the result can differ per Activity or
            // configuration.
            val theme = themeController.resolve(requireContext())

            // Sixteen views: the four titles plus the twelve option buttons. All get the same
            // primary text colour and theme font.
            val textViews: Array<TextView> = arrayOf(
                binding.tvTitle,
                binding.tvContentTypeTitle,
                binding.tvSortByTitle,
                binding.tvDatePostedTitle,
                binding.btnSortByRelevance,
                binding.btnSortByDatePosted,
                binding.btnSortByLikecount,
                binding.btnSortByShareCount,
                binding.btnContentTypeAll,
                binding.btnContentTypeClips,
                binding.btnContentTypeStories,
                binding.btnContentDatePostedAll,
                binding.btnContentDatePostedLast24Hours,
                binding.btnContentDatePostedLastWeek,
                binding.btnContentDatePostedLastMonth,
                binding.btnContentDatePostedLastYear
            )

            // The same twelve option buttons, typed as AppCompatButton. Each gets its own
            // selected/neutral background.
            val radioButtons: Array<AppCompatButton> = arrayOf(
                binding.btnSortByRelevance,
                binding.btnSortByDatePosted,
                binding.btnSortByLikecount,
                binding.btnSortByShareCount,
                binding.btnContentTypeAll,
                binding.btnContentTypeClips,
                binding.btnContentTypeStories,
                binding.btnContentDatePostedAll,
                binding.btnContentDatePostedLast24Hours,
                binding.btnContentDatePostedLastWeek,
                binding.btnContentDatePostedLastMonth,
                binding.btnContentDatePostedLastYear
            )

            // Only the colour resource is chosen here; it is resolved to an int on the next line
            // with a null theme.
            val backgroundColorRes = when (theme.isDark) {
                true -> R.color.storyteller_search__filters_background_dark
                false -> R.color.storyteller_search_filters_background_light
            }
            val bgColor = ResourcesCompat.getColor(resources, backgroundColorRes, null)
            // mutate() gives this view its own drawable state, so recolouring it does not change
            // other views using the same background resource. A non-GradientDrawable background is
            // left unchanged.
            val background = binding.root.background.mutate() as? GradientDrawable
            background?.setColor(bgColor)

            // Determine colors for titles and text based on whether the theme is dark or light.
            val titleTextColor = when (theme.isDark) {
                // Dark theme uses white text and light theme uses black, so the text contrasts
                // with the background chosen above.
                true -> theme.colors.white
                false -> theme.colors.black
            }

            val font = theme.font

            // Apply text configurations to all TextViews
            textViews.forEach { textView ->
                textView.setTextColor(titleTextColor.primary)
                f_2.D(textView, font)
            }

            // Fresh drawables are loaded and mutated per button inside the loop. Sharing one
            // instance would tie the stroke and fill of every button together.
            radioButtons.forEach {
                // Resolve the colors from the theme based on the darkness mode.
                val fillColorInt = ResourcesCompat.getColor(
                    resources,
                    when (theme.isDark) {
                        true -> R.color.storyteller_search_background_dark
                        false -> R.color.storyteller_search_background_light
                    },
                    null
                )
                val accentColor = when (theme.isDark) {
                    true -> theme.colors.white
                    false -> theme.colors.black
                }

                // Create the "selected" state drawable, which will have a colored stroke and a fill.
                val selectedDrawable =
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.storyteller_bg_radio_button_selected,
                        null
                    )?.mutate() as? GradientDrawable

                // The neutral drawable gets only the fill colour and no stroke. Selected and
                // unselected buttons therefore differ only by the stroke.
                val neutralDrawable =
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.storyteller_bg_radio_button_neutral,
                        null
                    )?.mutate() as? GradientDrawable

                // A StateListDrawable uses the first state set that matches. The selected state
                // must be added before the empty set, which matches every state; otherwise the
                // neutral look would always win.
                val selector = StateListDrawable()
                // The stroke width is 2.dpToPx() and its colour is the accent primary; a null
                // drawable simply adds no selected state.
                selectedDrawable?.apply {
                    setStroke(2.dpToPx(), accentColor.primary)
                    setColor(fillColorInt)
                    selector.addState(intArrayOf(android.R.attr.state_selected), this)
                }

                // Empty state array: the fallback used whenever the button is not selected.
                neutralDrawable?.apply {
                    setColor(fillColorInt)
                    selector.addState(intArrayOf(), this)
                }

                // Apply the final selector to the button.
                it.background = selector
            }

            // Determine the button text color based on darkness mode.
            val buttonTextColor = when (theme.isDark) {
                // The apply button inverts the option colours: in a dark theme, black text on a
                // white fill; in a light theme, white on black.
                true -> theme.colors.black
                false -> theme.colors.white
            }

            // Determine the button background tint based on darkness mode.
            val buttonBackgroundTint = when (theme.isDark) {
                true -> theme.colors.white
                false -> theme.colors.black
            }

            // Besides colours, the button also takes the font and the theme's text case.
            val button = binding.btnApply
            f_2.D(button, font)
            button.setTextColor(buttonTextColor.primary)
            val buttons = theme.buttons
            f_2.C(button, buttons.textCase)
            button.setBackgroundColor(buttonBackgroundTint.primary)

            // The corner radius is passed through dpToPx() and used as the outline radius.
            // clipToOutline then clips the button's drawing to that rounded shape.
            val roundedCornersValueDp = buttons.cornerRadius
            button.outlineProvider = RoundOutlineProvider(roundedCornersValueDp.dpToPx().toFloat())
            button.clipToOutline = true

            // The main title is styled again from theme.lists.title, overriding the font set on it
            // in the loop above.
            val titles = theme.lists.title
            binding.tvTitle.apply {
                f_2.D(this, titles.font)
                textSize = titles.textSize.toFloat()
                // The TextView textSize setter treats its value as sp, while setLineHeight takes
                // pixels, so the line height is converted here. For example, with 2 px per sp, a
                // lineHeight of 20 becomes 40 px.
                LineHeightHelper.setLineHeight(
                    this,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        titles.lineHeight.toFloat(),
                        Resources.getSystem().displayMetrics
                    ).roundToInt()
                )
                f_2.C(this, titles.textCase)
            }
        }
    }
}
