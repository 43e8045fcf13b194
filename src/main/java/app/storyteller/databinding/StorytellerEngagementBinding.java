/*
 * Inflates storyteller_fragment_engagement and binds its background image, overlay container and
 * StyledPlayerView to a StorytellerAspectLayout root. The three-argument inflate delegates to the
 * two-argument one, which always inflates detached and checks the ids in order. The three-argument
 * version then optionally adds the root to parent. The first missing required view ends the lookup
 * with an exception naming its resource id.
 */
package app.storyteller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import com.valtalia.app.R;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.torsano.ui.customviews.StorytellerAspectLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for storyteller_fragment_engagement: StorytellerAspectLayout with background image, overlay container, and PlayerView. */
public final class StorytellerEngagementBinding implements ViewBinding {
    public final StorytellerAspectLayout root;
    public final AppCompatImageView backgroundImage;
    public final FrameLayout overlayContainer;
    public final StyledPlayerView playerView;

    public StorytellerEngagementBinding(StorytellerAspectLayout root, AppCompatImageView backgroundImage, FrameLayout overlayContainer, StyledPlayerView playerView) {
        this.root = root;
        this.backgroundImage = backgroundImage;
        this.overlayContainer = overlayContainer;
        this.playerView = playerView;
    }

    @Override public final View getRoot() { return root; }

    /** Inflates and, when [attachToParent], adds the root to [parent]. */
    public static StorytellerEngagementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        StorytellerEngagementBinding binding = inflate(inflater, parent);
        // The view is attached only after binding succeeds, so a missing view throws before the
        // root is ever added to parent. parent must be non-null whenever attachToParent is true.
        if (attachToParent) parent.addView(binding.root);
        return binding;
    }

    public static StorytellerEngagementBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // parent only supplies layout params here; this overload never attaches the root.
        View view = inflater.inflate(R.layout.storyteller_fragment_engagement, parent, false);
        int id;
        missing: {
            // The progress bar must exist, so a missing one aborts with its id, but it is not
            // stored in the binding.
            id = R.id.storyteller_content_progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
            if (progressBar == null) break missing;
            id = R.id.storyteller_engagement_backgroundImage;
            AppCompatImageView backgroundImage = ViewBindings.findChildViewById(view, id);
            if (backgroundImage == null) break missing;
            id = R.id.storyteller_engagement_overlay_container;
            FrameLayout overlayContainer = ViewBindings.findChildViewById(view, id);
            if (overlayContainer == null) break missing;
            id = R.id.storyteller_engagement_playerView;
            StyledPlayerView playerView = ViewBindings.findChildViewById(view, id);
            if (playerView == null) break missing;
            // The cast requires the layout's root element to be a StorytellerAspectLayout.
            return new StorytellerEngagementBinding((StorytellerAspectLayout) view, backgroundImage, overlayContainer, playerView);
        }
        // id holds the first required id whose lookup returned null; getResourceName makes it
        // readable in the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
