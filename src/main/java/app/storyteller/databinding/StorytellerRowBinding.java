package app.storyteller.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/** Binding with a LinearLayout root wrapping an included content binding. */
public final class StorytellerRowBinding implements ViewBinding {
    public final LinearLayout root;
    public final ContentBinding content;

    /**
     * The included content is held as its own binding; this class only pairs it with the
     * LinearLayout root.
     */
    public StorytellerRowBinding(LinearLayout root, ContentBinding content) {
        this.root = root;
        this.content = content;
    }

    @Override public final View getRoot() { return root; }
}
