/*
 * Binds the storyteller_fragment_clips layout, whose root is a StorytellerPtr holding one
 * FrameLayout container; only the three-argument inflate exists, and it funnels into bind.
 */
package app.storyteller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.torsano.ui.customviews.StorytellerPtr;
import com.valtalia.app.R;

/** View binding for storyteller_fragment_clips: the pull-to-refresh root around the clip pager's container. */
public final class StorytellerFragmentClipsBinding implements ViewBinding {
    public final StorytellerPtr root;
    public final FrameLayout container;

    public StorytellerFragmentClipsBinding(StorytellerPtr root, FrameLayout container) {
        this.root = root;
        this.container = container;
    }

    @Override public final View getRoot() { return root; }

    public static StorytellerFragmentClipsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the addView below attaches when asked, so parent must be non-null
        // if attachToParent is true.
        View view = inflater.inflate(R.layout.storyteller_fragment_clips, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static StorytellerFragmentClipsBinding bind(View view) {
        // Plain findViewById, which also matches the root itself if it carries this id.
        FrameLayout container = view.findViewById(R.id.storyteller_clips_container);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(R.id.storyteller_clips_container));
        }
        // Throws ClassCastException if the root is not a StorytellerPtr.
        return new StorytellerFragmentClipsBinding((StorytellerPtr) view, container);
    }
}
