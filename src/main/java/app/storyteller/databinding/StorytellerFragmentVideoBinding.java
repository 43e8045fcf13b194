/*
 * Binds the storyteller_fragment_video layout: a StorytellerAspectLayout root with a progress bar,
 * a refresh button, a playcard image and an ExoPlayer StyledPlayerView. The inflate overloads lead
 * to bind, which looks the four children up in a fixed order and either builds the binding or
 * throws a NullPointerException.
 */
package app.storyteller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.torsano.ui.customviews.StorytellerAspectLayout;
import com.valtalia.app.R;

/** View binding for storyteller_fragment_video: the video page's player, playcard, refresh button and progress bar. */
public final class StorytellerFragmentVideoBinding implements ViewBinding {
    /**
     * The view passed to bind, narrowed to StorytellerAspectLayout and returned by getRoot.
     */
    public final StorytellerAspectLayout root;
    public final ProgressBar storytellerContentProgressBar;
    public final AppCompatImageButton storytellerStoryFragmentRefreshBtn;
    public final AppCompatImageView storytellerVideoPagePlaycardImage;
    /**
     * ExoPlayer's StyledPlayerView; the binding only holds the reference and attaches no player to
     * it.
     */
    public final StyledPlayerView storytellerVideoPagePlayerView;

    public StorytellerFragmentVideoBinding(StorytellerAspectLayout root, ProgressBar storytellerContentProgressBar, AppCompatImageButton storytellerStoryFragmentRefreshBtn, AppCompatImageView storytellerVideoPagePlaycardImage, StyledPlayerView storytellerVideoPagePlayerView) {
        this.root = root;
        this.storytellerContentProgressBar = storytellerContentProgressBar;
        this.storytellerStoryFragmentRefreshBtn = storytellerStoryFragmentRefreshBtn;
        this.storytellerVideoPagePlaycardImage = storytellerVideoPagePlaycardImage;
        this.storytellerVideoPagePlayerView = storytellerVideoPagePlayerView;
    }

    @Override public final View getRoot() { return root; }

    public static StorytellerFragmentVideoBinding inflate(LayoutInflater inflater) {
        // With a null parent nothing is attached, and the root gets no container layout params.
        return inflate(inflater, null, false);
    }

    public static StorytellerFragmentVideoBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static StorytellerFragmentVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; a true attachToParent adds the root with addView and needs
        // a non-null parent.
        View view = inflater.inflate(R.layout.storyteller_fragment_video, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks each view up by id; the first missing one is reported by its resource name. */
    public static StorytellerFragmentVideoBinding bind(View view) {
        // Holds the id of the lookup in progress, so after a break it names the missing view.
        int id;
        // First null wins: if the playcard image and the player view are both absent, the progress
        // bar and refresh button lookups succeed and only R.id.storyteller_videoPage_playcardImage
        // is reported.
        missing: {
            id = R.id.storyteller_content_progressBar;
            ProgressBar storytellerContentProgressBar = ViewBindings.findChildViewById(view, id);
            if (storytellerContentProgressBar == null) break missing;
            id = R.id.storyteller_storyFragment_refreshBtn;
            AppCompatImageButton storytellerStoryFragmentRefreshBtn = ViewBindings.findChildViewById(view, id);
            if (storytellerStoryFragmentRefreshBtn == null) break missing;
            id = R.id.storyteller_videoPage_playcardImage;
            AppCompatImageView storytellerVideoPagePlaycardImage = ViewBindings.findChildViewById(view, id);
            if (storytellerVideoPagePlaycardImage == null) break missing;
            id = R.id.storyteller_videoPage_playerView;
            StyledPlayerView storytellerVideoPagePlayerView = ViewBindings.findChildViewById(view, id);
            if (storytellerVideoPagePlayerView == null) break missing;
            // Reached only after all four lookups succeed; a root of another type throws
            // ClassCastException.
            return new StorytellerFragmentVideoBinding((StorytellerAspectLayout) view, storytellerContentProgressBar, storytellerStoryFragmentRefreshBtn, storytellerVideoPagePlaycardImage, storytellerVideoPagePlayerView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
