/*
 * Gives typed access to the storyteller_fragment_search layout: a search bar with its text field
 * and buttons, a suggestions area with a list and spinner, and a results area with clip and story
 * grids, their headers, no-results texts and a results spinner. Every inflate overload ends in the
 * three-argument form, which inflates the layout and passes its root to bind. bind resolves the
 * twenty required children one after another in a fixed order and either returns a binding whose
 * final fields hold them or throws a NullPointerException. The binding holds nothing but these
 * references.
 */
package app.storyteller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torsano.ui.list.StorytellerClipsGridView;
import com.torsano.ui.list.StorytellerStoriesGridView;
import com.valtalia.app.R;

/** View binding for storyteller_fragment_search: the search bar with its buttons, the suggestions list, and the clips and stories found with their headers, no-results texts and spinners. */
public final class StorytellerFragmentSearchBinding implements ViewBinding {
    /**
     * The view passed to bind, narrowed to ConstraintLayout and returned by getRoot.
     */
    public final ConstraintLayout root;
    /**
     * Search bar views. The bar itself is typed as plain View, so any view class with that id
     * passes bind; the search button is a TextView, while the other controls are ImageViews.
     */
    public final View storytellerSearchBar;
    public final ImageView storytellerSearchIcon;
    public final EditText storytellerSearchEditText;
    public final ImageView storytellerClearBtn;
    public final ImageView storytellerFiltersBtn;
    public final TextView storytellerSearchBtn;
    public final ImageView storytellerSearchCloseBtn;
    /**
     * Suggestions area: the container is a plain View and the list a RecyclerView, with its own
     * spinner separate from the results spinner below.
     */
    public final View storytellerSearchSuggestionContainer;
    public final RecyclerView storytellerSearchSuggestionRecycler;
    public final ProgressBar storytellerSuggestionsSpinner;
    /**
     * Results area. The container and the no-results view are plain Views; the found-results
     * scroll view wraps the clip and story grids, each with a TextView header.
     */
    public final View storytellerSearchResultsContainer;
    public final NestedScrollView storytellerSearchResultsFound;
    public final StorytellerClipsGridView storytellerSearchResultsFoundClips;
    public final TextView storytellerSearchResultsFoundClipsHeader;
    public final StorytellerStoriesGridView storytellerSearchResultsFoundStories;
    public final TextView storytellerSearchResultsFoundStoriesHeader;
    public final View storytellerSearchResultsNoResults;
    public final TextView storytellerSearchResultsNoResultsText;
    /**
     * Only this layout binds a no-results hint alongside the text; the category details binding
     * has the text alone.
     */
    public final TextView storytellerSearchResultsNoResultsHint;
    public final ProgressBar storytellerResultsSpinner;

    /**
     * Parameters follow field order, and bind's call passes its locals in that same order. Many
     * neighbours share a type, such as the TextView headers and texts, so a swapped argument would
     * still compile; any reorder must be matched in both places.
     */
    public StorytellerFragmentSearchBinding(ConstraintLayout root, View storytellerSearchBar, ImageView storytellerSearchIcon, EditText storytellerSearchEditText, ImageView storytellerClearBtn, ImageView storytellerFiltersBtn, TextView storytellerSearchBtn, ImageView storytellerSearchCloseBtn, View storytellerSearchSuggestionContainer, RecyclerView storytellerSearchSuggestionRecycler, ProgressBar storytellerSuggestionsSpinner, View storytellerSearchResultsContainer, NestedScrollView storytellerSearchResultsFound, StorytellerClipsGridView storytellerSearchResultsFoundClips, TextView storytellerSearchResultsFoundClipsHeader, StorytellerStoriesGridView storytellerSearchResultsFoundStories, TextView storytellerSearchResultsFoundStoriesHeader, View storytellerSearchResultsNoResults, TextView storytellerSearchResultsNoResultsText, TextView storytellerSearchResultsNoResultsHint, ProgressBar storytellerResultsSpinner) {
        this.root = root;
        this.storytellerSearchBar = storytellerSearchBar;
        this.storytellerSearchIcon = storytellerSearchIcon;
        this.storytellerSearchEditText = storytellerSearchEditText;
        this.storytellerClearBtn = storytellerClearBtn;
        this.storytellerFiltersBtn = storytellerFiltersBtn;
        this.storytellerSearchBtn = storytellerSearchBtn;
        this.storytellerSearchCloseBtn = storytellerSearchCloseBtn;
        this.storytellerSearchSuggestionContainer = storytellerSearchSuggestionContainer;
        this.storytellerSearchSuggestionRecycler = storytellerSearchSuggestionRecycler;
        this.storytellerSuggestionsSpinner = storytellerSuggestionsSpinner;
        this.storytellerSearchResultsContainer = storytellerSearchResultsContainer;
        this.storytellerSearchResultsFound = storytellerSearchResultsFound;
        this.storytellerSearchResultsFoundClips = storytellerSearchResultsFoundClips;
        this.storytellerSearchResultsFoundClipsHeader = storytellerSearchResultsFoundClipsHeader;
        this.storytellerSearchResultsFoundStories = storytellerSearchResultsFoundStories;
        this.storytellerSearchResultsFoundStoriesHeader = storytellerSearchResultsFoundStoriesHeader;
        this.storytellerSearchResultsNoResults = storytellerSearchResultsNoResults;
        this.storytellerSearchResultsNoResultsText = storytellerSearchResultsNoResultsText;
        this.storytellerSearchResultsNoResultsHint = storytellerSearchResultsNoResultsHint;
        this.storytellerResultsSpinner = storytellerResultsSpinner;
    }

    @Override public final View getRoot() { return root; }

    public static StorytellerFragmentSearchBinding inflate(LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    public static StorytellerFragmentSearchBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static StorytellerFragmentSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told never to attach; a true attachToParent adds the root below with
        // addView, so parent must then be non-null.
        View view = inflater.inflate(R.layout.storyteller_fragment_search, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks each view up by id; the first missing one is reported by its resource name. */
    public static StorytellerFragmentSearchBinding bind(View view) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup returned null.
        int id;
        // Lookups run top to bottom and the first null leaves the block. For example, if the
        // filters button and the results spinner are both absent, the four bar lookups before the
        // filters button succeed and only R.id.storyteller_filters_btn is reported.
        missing: {
            id = R.id.storyteller_search_bar;
            View storytellerSearchBar = ViewBindings.findChildViewById(view, id);
            if (storytellerSearchBar == null) break missing;
            id = R.id.storyteller_search_icon;
            ImageView storytellerSearchIcon = ViewBindings.findChildViewById(view, id);
            if (storytellerSearchIcon == null) break missing;
            id = R.id.storyteller_search_edit_text;
            EditText storytellerSearchEditText = ViewBindings.findChildViewById(view, id);
            if (storytellerSearchEditText == null) break missing;
            id = R.id.storyteller_clear_btn;
            ImageView storytellerClearBtn = ViewBindings.findChildViewById(view, id);
            if (storytellerClearBtn == null) break missing;
            id = R.id.storyteller_filters_btn;
            ImageView storytellerFiltersBtn = ViewBindings.findChildViewById(view, id);
            if (storytellerFiltersBtn == null) break missing;
            id = R.id.storyteller_search_btn;
            TextView storytellerSearchBtn = ViewBindings.findChildViewById(view, id);
            if (storytellerSearchBtn == null) break missing;
            id = R.id.storyteller_search_close_btn;
            ImageView storytellerSearchCloseBtn = ViewBindings.findChildViewById(view, id);
            if (storytellerSearchCloseBtn == null) break missing;
            // Suggestions lookups begin here; a layout lacking the suggestions area fails at its
            // container before the list or spinner is checked.
            id = R.id.storyteller_search_suggestion_container;
            View storytellerSearchSuggestionContainer = ViewBindings.findChildViewById(view, id);
            if (storytellerSearchSuggestionContainer == null) break missing;
            id = R.id.storyteller_search_suggestion_recycler;
            RecyclerView storytellerSearchSuggestionRecycler = ViewBindings.findChildViewById(view, id);
            if (storytellerSearchSuggestionRecycler == null) break missing;
            id = R.id.storyteller_suggestions_spinner;
            ProgressBar storytellerSuggestionsSpinner = ViewBindings.findChildViewById(view, id);
            if (storytellerSuggestionsSpinner == null) break missing;
            // Results lookups begin here, container first, then the found scroll view and its
            // grids and headers.
            id = R.id.storyteller_search_results_container;
            View storytellerSearchResultsContainer = ViewBindings.findChildViewById(view, id);
            if (storytellerSearchResultsContainer == null) break missing;
            id = R.id.storyteller_search_results_found;
            NestedScrollView storytellerSearchResultsFound = ViewBindings.findChildViewById(view, id);
            if (storytellerSearchResultsFound == null) break missing;
            id = R.id.storyteller_search_results_found_clips;
            StorytellerClipsGridView storytellerSearchResultsFoundClips = ViewBindings.findChildViewById(view, id);
            if (storytellerSearchResultsFoundClips == null) break missing;
            id = R.id.storyteller_search_results_found_clips_header;
            TextView storytellerSearchResultsFoundClipsHeader = ViewBindings.findChildViewById(view, id);
            if (storytellerSearchResultsFoundClipsHeader == null) break missing;
            id = R.id.storyteller_search_results_found_stories;
            StorytellerStoriesGridView storytellerSearchResultsFoundStories = ViewBindings.findChildViewById(view, id);
            if (storytellerSearchResultsFoundStories == null) break missing;
            id = R.id.storyteller_search_results_found_stories_header;
            TextView storytellerSearchResultsFoundStoriesHeader = ViewBindings.findChildViewById(view, id);
            if (storytellerSearchResultsFoundStoriesHeader == null) break missing;
            // No-results lookups: the view, its text and its hint are all required, so a layout
            // that drops the hint fails at bind rather than leaving the field null.
            id = R.id.storyteller_search_results_no_results;
            View storytellerSearchResultsNoResults = ViewBindings.findChildViewById(view, id);
            if (storytellerSearchResultsNoResults == null) break missing;
            id = R.id.storyteller_search_results_no_results_text;
            TextView storytellerSearchResultsNoResultsText = ViewBindings.findChildViewById(view, id);
            if (storytellerSearchResultsNoResultsText == null) break missing;
            id = R.id.storyteller_search_results_no_results_hint;
            TextView storytellerSearchResultsNoResultsHint = ViewBindings.findChildViewById(view, id);
            if (storytellerSearchResultsNoResultsHint == null) break missing;
            // Last lookup; when it succeeds, all twenty children are known to be non-null.
            id = R.id.storyteller_results_spinner;
            ProgressBar storytellerResultsSpinner = ViewBindings.findChildViewById(view, id);
            if (storytellerResultsSpinner == null) break missing;
            // The cast throws ClassCastException if the root is not a ConstraintLayout, even
            // though every child was found.
            return new StorytellerFragmentSearchBinding((ConstraintLayout) view, storytellerSearchBar, storytellerSearchIcon, storytellerSearchEditText, storytellerClearBtn, storytellerFiltersBtn, storytellerSearchBtn, storytellerSearchCloseBtn, storytellerSearchSuggestionContainer, storytellerSearchSuggestionRecycler, storytellerSuggestionsSpinner, storytellerSearchResultsContainer, storytellerSearchResultsFound, storytellerSearchResultsFoundClips, storytellerSearchResultsFoundClipsHeader, storytellerSearchResultsFoundStories, storytellerSearchResultsFoundStoriesHeader, storytellerSearchResultsNoResults, storytellerSearchResultsNoResultsText, storytellerSearchResultsNoResultsHint, storytellerResultsSpinner);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package-qualified name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
