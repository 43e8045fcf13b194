package app.storyteller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valtalia.app.R;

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

    public static StorytellerRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates storyteller_fragment_onboarding (the onboarding screen). */
    public static StorytellerRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.storyteller_fragment_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** The included content is looked up by its id; a missing one is reported by its resource name. */
    public static StorytellerRowBinding bind(View view) {
        int id = R.id.storyteller_onboarding_container;
        View content = ViewBindings.findChildViewById(view, id);
        if (content == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return new StorytellerRowBinding((LinearLayout) view, ContentBinding.bind(content));
    }
}
