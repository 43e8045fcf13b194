/*
 * Inflates storyteller_activity_category_details and holds its root plus five child views. The
 * inflate overloads funnel into the three-argument form, which inflates unattached, attaches on
 * request and calls bind. bind requires all five ids, checked in the order border, container,
 * toolbar, title, icon, and throws naming the first one missing.
 */
package app.storyteller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.valtalia.app.R;

/** View binding for storyteller_activity_category_details: toolbar with title, its bottom border, the fragment container and the follow icon. */
public final class StorytellerActivityCategoryDetailsBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * Typed as a plain View, so any view type carrying this id satisfies the lookup.
     */
    public final View bottomBorder;
    /**
     * Only located here. Placing a fragment into this container is left to the caller.
     */
    public final FragmentContainerView storytellerFragmentContainerView;
    public final MaterialToolbar toolbar;
    public final AppCompatTextView toolbarTitle;
    public final AppCompatImageView followIcon;

    public StorytellerActivityCategoryDetailsBinding(ConstraintLayout root, View bottomBorder, FragmentContainerView storytellerFragmentContainerView, MaterialToolbar toolbar, AppCompatTextView toolbarTitle, AppCompatImageView followIcon) {
        this.root = root;
        this.bottomBorder = bottomBorder;
        this.storytellerFragmentContainerView = storytellerFragmentContainerView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.followIcon = followIcon;
    }

    @Override public final View getRoot() { return root; }

    public static StorytellerActivityCategoryDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StorytellerActivityCategoryDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static StorytellerActivityCategoryDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater returns the ConstraintLayout root that bind casts;
        // attaching, if requested, is done next.
        View view = inflater.inflate(R.layout.storyteller_activity_category_details, parent, false);
        // A true flag needs a non-null parent for addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks each view up by id; the first missing one is reported by its resource name. */
    public static StorytellerActivityCategoryDetailsBinding bind(View view) {
        int id;
        // id is updated before each lookup, so a break leaves the id of the view that was not
        // found.
        missing: {
            id = R.id.storyteller_bottom_border;
            View bottomBorder = ViewBindings.findChildViewById(view, id);
            if (bottomBorder == null) break missing;
            id = R.id.storyteller_fragment_container_view;
            FragmentContainerView storytellerFragmentContainerView = ViewBindings.findChildViewById(view, id);
            if (storytellerFragmentContainerView == null) break missing;
            id = R.id.storyteller_toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) break missing;
            id = R.id.storyteller_toolbar_title;
            AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(view, id);
            if (toolbarTitle == null) break missing;
            id = R.id.storyteller_follow_icon;
            AppCompatImageView followIcon = ViewBindings.findChildViewById(view, id);
            if (followIcon == null) break missing;
            // Reached only when all five views were found. The cast requires the layout's root
            // element to be a ConstraintLayout.
            return new StorytellerActivityCategoryDetailsBinding((ConstraintLayout) view, bottomBorder, storytellerFragmentContainerView, toolbar, toolbarTitle, followIcon);
        }
        // The resource name makes the exception say which view the layout lacks.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
