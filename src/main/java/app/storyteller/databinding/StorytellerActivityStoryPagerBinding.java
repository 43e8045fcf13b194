/*
 * Wraps the views of the storyteller_activity_story_pager layout in one object, so callers reach
 * them through typed final fields instead of repeated lookups. Both shorter inflate overloads
 * delegate to the three-argument one, which inflates the layout and passes the root to bind. bind
 * resolves the five required children by id and either builds the binding or throws a
 * NullPointerException when one is absent. A binding keeps no state beyond these references, and
 * every call creates a new one.
 */
package app.storyteller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.valtalia.app.R;

/** View binding for storyteller_activity_story_pager: the story pager activity with its pager, container, progress bar, shared-element image and header group. */
public final class StorytellerActivityStoryPagerBinding implements ViewBinding {
    /**
     * Same object as the view handed to bind, narrowed to ConstraintLayout; getRoot returns it.
     */
    public final ConstraintLayout root;
    public final Group storytellerClipsPagerHeaderGroup;
    public final AppCompatImageView storytellerSharedElement;
    public final ViewPager2 storytellerStoryPager;
    public final FrameLayout storytellerStoryPagerContainer;
    public final ProgressBar storytellerStoryPagerProgressBar;

    public StorytellerActivityStoryPagerBinding(ConstraintLayout root, Group storytellerClipsPagerHeaderGroup, AppCompatImageView storytellerSharedElement, ViewPager2 storytellerStoryPager, FrameLayout storytellerStoryPagerContainer, ProgressBar storytellerStoryPagerProgressBar) {
        this.root = root;
        this.storytellerClipsPagerHeaderGroup = storytellerClipsPagerHeaderGroup;
        this.storytellerSharedElement = storytellerSharedElement;
        this.storytellerStoryPager = storytellerStoryPager;
        this.storytellerStoryPagerContainer = storytellerStoryPagerContainer;
        this.storytellerStoryPagerProgressBar = storytellerStoryPagerProgressBar;
    }

    @Override public final View getRoot() { return root; }

    public static StorytellerActivityStoryPagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StorytellerActivityStoryPagerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static StorytellerActivityStoryPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is given so the root's layout params are built for it, but attaching is left
        // to the addView below; attachToParent may be true only with a non-null parent.
        View view = inflater.inflate(R.layout.storyteller_activity_story_pager, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks each view up by id; the first missing one is reported by its resource name. */
    public static StorytellerActivityStoryPagerBinding bind(View view) {
        // Declared outside the labeled block so that after a break it still holds the id whose
        // lookup returned null.
        int id;
        // Lookups run in a fixed order and the block is left at the first null, so if both the
        // header group and the pager are absent, only the header group's id is reported.
        missing: {
            id = R.id.storyteller_clips_pager_header_group;
            Group storytellerClipsPagerHeaderGroup = ViewBindings.findChildViewById(view, id);
            if (storytellerClipsPagerHeaderGroup == null) break missing;
            id = R.id.storyteller_shared_element;
            AppCompatImageView storytellerSharedElement = ViewBindings.findChildViewById(view, id);
            if (storytellerSharedElement == null) break missing;
            id = R.id.storyteller_storyPager;
            ViewPager2 storytellerStoryPager = ViewBindings.findChildViewById(view, id);
            if (storytellerStoryPager == null) break missing;
            id = R.id.storyteller_storyPager_container;
            FrameLayout storytellerStoryPagerContainer = ViewBindings.findChildViewById(view, id);
            if (storytellerStoryPagerContainer == null) break missing;
            id = R.id.storyteller_storyPager_progressBar;
            ProgressBar storytellerStoryPagerProgressBar = ViewBindings.findChildViewById(view, id);
            if (storytellerStoryPagerProgressBar == null) break missing;
            // Reached only when all five lookups succeeded; the cast throws ClassCastException if
            // the view is not a ConstraintLayout.
            return new StorytellerActivityStoryPagerBinding((ConstraintLayout) view, storytellerClipsPagerHeaderGroup, storytellerSharedElement, storytellerStoryPager, storytellerStoryPagerContainer, storytellerStoryPagerProgressBar);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
