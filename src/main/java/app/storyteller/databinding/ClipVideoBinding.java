/*
 * Binds the views of the storyteller_clip_video layout to typed fields. Each inflate overload
 * inflates the layout and passes the view to bind. Bind finds the aspect layout, progress bar,
 * playcard image and player view by id, and throws with the name of the first absent id. The root
 * view is cast to FrameLayout, so the layout's root must be one.
 */
package app.storyteller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.torsano.ui.customviews.StorytellerAspectLayout;
import com.valtalia.app.R;

/** View binding for the clip video include: player, playcard and progress bar inside an aspect layout. */
public final class ClipVideoBinding implements ViewBinding {
    public final FrameLayout root;
    public final StorytellerAspectLayout storytellerAspectLayout;
    public final ProgressBar storytellerContentProgressBar;
    public final AppCompatImageView storytellerVideoPagePlaycardImage;
    public final StyledPlayerView storytellerVideoPagePlayerView;

    /**
     * Stores views that were already found; bind is the path that checks each one is present.
     */
    public ClipVideoBinding(FrameLayout root, StorytellerAspectLayout storytellerAspectLayout, ProgressBar storytellerContentProgressBar, AppCompatImageView storytellerVideoPagePlaycardImage, StyledPlayerView storytellerVideoPagePlayerView) {
        this.root = root;
        this.storytellerAspectLayout = storytellerAspectLayout;
        this.storytellerContentProgressBar = storytellerContentProgressBar;
        this.storytellerVideoPagePlaycardImage = storytellerVideoPagePlaycardImage;
        this.storytellerVideoPagePlayerView = storytellerVideoPagePlayerView;
    }

    @Override public final View getRoot() { return root; }

    public static ClipVideoBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML are ignored.
        return inflate(inflater, null, false);
    }

    public static ClipVideoBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static ClipVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the view by hand, so bind receives the layout's own
        // root; passing attachToParent through would return the parent instead. A true flag with a
        // null parent fails at addView.
        View view = inflater.inflate(R.layout.storyteller_clip_video, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks each view up by id; the first missing one is reported by its resource name. */
    public static ClipVideoBinding bind(View view) {
        // Holds the id being looked up, so after a break the message below names the view that was
        // missing.
        int id;
        missing: {
            id = R.id.storyteller_aspectLayout;
            StorytellerAspectLayout storytellerAspectLayout = ViewBindings.findChildViewById(view, id);
            // Example: a layout without the progress bar passes this check, then breaks at the
            // next one, and the message names storyteller_content_progressBar.
            if (storytellerAspectLayout == null) break missing;
            id = R.id.storyteller_content_progressBar;
            ProgressBar storytellerContentProgressBar = ViewBindings.findChildViewById(view, id);
            if (storytellerContentProgressBar == null) break missing;
            id = R.id.storyteller_videoPage_playcardImage;
            AppCompatImageView storytellerVideoPagePlaycardImage = ViewBindings.findChildViewById(view, id);
            if (storytellerVideoPagePlaycardImage == null) break missing;
            id = R.id.storyteller_videoPage_playerView;
            StyledPlayerView storytellerVideoPagePlayerView = ViewBindings.findChildViewById(view, id);
            if (storytellerVideoPagePlayerView == null) break missing;
            return new ClipVideoBinding((FrameLayout) view, storytellerAspectLayout, storytellerContentProgressBar, storytellerVideoPagePlaycardImage, storytellerVideoPagePlayerView);
        }
        // getResourceName gives the id in package:type/entry form, for example ending in
        // id/storyteller_videoPage_playerView.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
