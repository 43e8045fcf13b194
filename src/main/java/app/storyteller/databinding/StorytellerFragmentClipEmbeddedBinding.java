package app.storyteller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.valtalia.app.R;

/** View binding for storyteller_fragment_clip_embedded, the clip layout used inside an embedded list; only its root is read. */
public final class StorytellerFragmentClipEmbeddedBinding implements ViewBinding {
    public final ConstraintLayout root;

    public StorytellerFragmentClipEmbeddedBinding(ConstraintLayout root) {
        this.root = root;
    }

    @Override public final View getRoot() { return root; }

    public static StorytellerFragmentClipEmbeddedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StorytellerFragmentClipEmbeddedBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static StorytellerFragmentClipEmbeddedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.storyteller_fragment_clip_embedded, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static StorytellerFragmentClipEmbeddedBinding bind(View view) {
        // Only the root is bound, so there is no child view to look up.
        return new StorytellerFragmentClipEmbeddedBinding((ConstraintLayout) view);
    }
}
