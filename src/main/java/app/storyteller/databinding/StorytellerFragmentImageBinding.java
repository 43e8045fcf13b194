/*
 * Binds the storyteller_fragment_image layout: its StorytellerAspectLayout root plus a progress
 * bar and an image view, reached through final fields. The inflate overloads funnel into bind,
 * which looks the two children up in order and either builds the binding or throws a
 * NullPointerException.
 */
package app.storyteller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torsano.ui.customviews.StorytellerAspectLayout;
import com.valtalia.app.R;

/** View binding for storyteller_fragment_image: the image page's aspect layout, progress bar and image. */
public final class StorytellerFragmentImageBinding implements ViewBinding {
    /**
     * The view handed to bind, narrowed to StorytellerAspectLayout and returned by getRoot.
     */
    public final StorytellerAspectLayout root;
    public final ProgressBar storytellerContentProgressBar;
    public final AppCompatImageView storytellerImagePageImageView;

    public StorytellerFragmentImageBinding(StorytellerAspectLayout root, ProgressBar storytellerContentProgressBar, AppCompatImageView storytellerImagePageImageView) {
        this.root = root;
        this.storytellerContentProgressBar = storytellerContentProgressBar;
        this.storytellerImagePageImageView = storytellerImagePageImageView;
    }

    @Override public final View getRoot() { return root; }

    public static StorytellerFragmentImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StorytellerFragmentImageBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static StorytellerFragmentImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; a true attachToParent adds the root with addView and so needs
        // a non-null parent.
        View view = inflater.inflate(R.layout.storyteller_fragment_image, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks each view up by id; the first missing one is reported by its resource name. */
    public static StorytellerFragmentImageBinding bind(View view) {
        // Kept outside the labeled block so a break leaves it naming the failed lookup: if the
        // progress bar is present but the image view is not, it holds
        // R.id.storyteller_imagePage_imageView.
        int id;
        missing: {
            id = R.id.storyteller_content_progressBar;
            ProgressBar storytellerContentProgressBar = ViewBindings.findChildViewById(view, id);
            if (storytellerContentProgressBar == null) break missing;
            id = R.id.storyteller_imagePage_imageView;
            AppCompatImageView storytellerImagePageImageView = ViewBindings.findChildViewById(view, id);
            if (storytellerImagePageImageView == null) break missing;
            // Reached only when both children were found; a root of another type throws
            // ClassCastException.
            return new StorytellerFragmentImageBinding((StorytellerAspectLayout) view, storytellerContentProgressBar, storytellerImagePageImageView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
