/*
 * Inflates story_search_item and holds its root FrameLayout and its single TextView. Unlike the
 * other bindings it offers only the three-argument inflate, so callers always supply a parent and
 * the attach flag.
 */
package app.storyteller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valtalia.app.R;

/** View binding for story_search_item: one search suggestion row (its text). */
public final class StorySearchItemBinding implements ViewBinding {
    public final FrameLayout root;
    public final TextView textView;

    public StorySearchItemBinding(FrameLayout root, TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @Override public final View getRoot() { return root; }

    public static StorySearchItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater returns the FrameLayout root for bind; attaching, when
        // asked, follows as a separate step on a parent that must be non-null.
        View view = inflater.inflate(R.layout.story_search_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks the text up by id; a layout without it is reported by the id's resource name. */
    public static StorySearchItemBinding bind(View view) {
        int id = R.id.text_view;
        TextView textView = ViewBindings.findChildViewById(view, id);
        if (textView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast assumes the layout's root element is a FrameLayout.
        return new StorySearchItemBinding((FrameLayout) view, textView);
    }
}
