/*
 * Gives typed access to the views of the storyteller_fragment_category_details layout: a scrolling
 * area with clip and story grids and their headers, a no-results view with its text, and a
 * spinner. The inflate overloads all end in the three-argument form, which inflates the layout and
 * passes its root to bind. bind looks up the eight required children in a fixed order and either
 * constructs the binding from them or throws. A layout edit that drops or renames one of these ids
 * therefore surfaces when the binding is created rather than as a later null.
 */
package app.storyteller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torsano.ui.list.StorytellerClipsGridView;
import com.torsano.ui.list.StorytellerStoriesGridView;
import com.valtalia.app.R;

/** View binding for storyteller_fragment_category_details: the clips and stories found in a category, their headers, the no-results message and the loading spinner. */
public final class StorytellerFragmentCategoryDetailsBinding implements ViewBinding {
    /**
     * The view passed to bind, narrowed to ConstraintLayout and returned by getRoot.
     */
    public final ConstraintLayout root;
    public final NestedScrollView storytellerSearchResultsFound;
    public final StorytellerClipsGridView storytellerSearchResultsFoundClips;
    public final TextView storytellerSearchResultsFoundClipsHeader;
    public final StorytellerStoriesGridView storytellerSearchResultsFoundStories;
    public final TextView storytellerSearchResultsFoundStoriesHeader;
    /**
     * Typed as plain View, so the lookup in bind accepts any view class carrying this id; only the
     * nested text is typed as TextView.
     */
    public final View storytellerSearchResultsNoResults;
    public final TextView storytellerSearchResultsNoResultsText;
    public final ProgressBar storytellerResultsSpinner;

    /**
     * Arguments follow the field order, and bind passes them in that order; reordering parameters
     * here requires changing the call in bind too.
     */
    public StorytellerFragmentCategoryDetailsBinding(ConstraintLayout root, NestedScrollView storytellerSearchResultsFound, StorytellerClipsGridView storytellerSearchResultsFoundClips, TextView storytellerSearchResultsFoundClipsHeader, StorytellerStoriesGridView storytellerSearchResultsFoundStories, TextView storytellerSearchResultsFoundStoriesHeader, View storytellerSearchResultsNoResults, TextView storytellerSearchResultsNoResultsText, ProgressBar storytellerResultsSpinner) {
        this.root = root;
        this.storytellerSearchResultsFound = storytellerSearchResultsFound;
        this.storytellerSearchResultsFoundClips = storytellerSearchResultsFoundClips;
        this.storytellerSearchResultsFoundClipsHeader = storytellerSearchResultsFoundClipsHeader;
        this.storytellerSearchResultsFoundStories = storytellerSearchResultsFoundStories;
        this.storytellerSearchResultsFoundStoriesHeader = storytellerSearchResultsFoundStoriesHeader;
        this.storytellerSearchResultsNoResults = storytellerSearchResultsNoResults;
        this.storytellerSearchResultsNoResultsText = storytellerSearchResultsNoResultsText;
        this.storytellerResultsSpinner = storytellerResultsSpinner;
    }

    @Override public final View getRoot() { return root; }

    public static StorytellerFragmentCategoryDetailsBinding inflate(LayoutInflater inflater) {
        // A null parent means the root is inflated without a container's layout params, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    public static StorytellerFragmentCategoryDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static StorytellerFragmentCategoryDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; when attachToParent is true the root is added below with
        // addView, which needs a non-null parent.
        View view = inflater.inflate(R.layout.storyteller_fragment_category_details, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks each view up by id; the first missing one is reported by its resource name. */
    public static StorytellerFragmentCategoryDetailsBinding bind(View view) {
        // Holds the id of the most recent lookup, so after a break it names the view that was
        // missing.
        int id;
        // Each lookup sets id before searching; for example, if only the stories header is absent,
        // the four lookups before it succeed and id still equals
        // R.id.storyteller_search_results_found_stories_header when the block is left.
        missing: {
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
            id = R.id.storyteller_search_results_no_results;
            View storytellerSearchResultsNoResults = ViewBindings.findChildViewById(view, id);
            if (storytellerSearchResultsNoResults == null) break missing;
            id = R.id.storyteller_search_results_no_results_text;
            TextView storytellerSearchResultsNoResultsText = ViewBindings.findChildViewById(view, id);
            if (storytellerSearchResultsNoResultsText == null) break missing;
            id = R.id.storyteller_results_spinner;
            ProgressBar storytellerResultsSpinner = ViewBindings.findChildViewById(view, id);
            if (storytellerResultsSpinner == null) break missing;
            // Runs only after all eight lookups found a view; a root that is not a
            // ConstraintLayout fails here with ClassCastException.
            return new StorytellerFragmentCategoryDetailsBinding((ConstraintLayout) view, storytellerSearchResultsFound, storytellerSearchResultsFoundClips, storytellerSearchResultsFoundClipsHeader, storytellerSearchResultsFoundStories, storytellerSearchResultsFoundStoriesHeader, storytellerSearchResultsNoResults, storytellerSearchResultsNoResultsText, storytellerResultsSpinner);
        }
        // Reached only by a break, with id naming the missing view; getResourceName turns the
        // number into its full resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
