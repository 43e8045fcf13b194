/*
 * Holds the views of the fragment_container layout, a ConstraintLayout root with one
 * FragmentContainerView child. inflate builds the layout detached and hands it to bind, which
 * requires that child and pairs it with the root.
 */
package app.storyteller.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valtalia.app.R;

/** Binding with a ConstraintLayout root hosting a FragmentContainerView. */
public final class FragmentContainerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FragmentContainerView fragmentContainer;

    public FragmentContainerBinding(ConstraintLayout root, FragmentContainerView fragmentContainer) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
    }

    @Override public final View getRoot() { return root; }

    public static FragmentContainerBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false, the root gets no parent layout params, and
        // the caller must add getRoot() to a container itself.
        return bind(inflater.inflate(R.layout.fragment_container, null, false));
    }

    /** Looks the container up by id; a layout without it is reported by the id's resource name. */
    public static FragmentContainerBinding bind(View view) {
        int id = R.id.fragment_container;
        FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(view, id);
        if (fragmentContainer == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the passed view to be the ConstraintLayout root itself; any other root
        // type throws ClassCastException here, after the child lookup has succeeded.
        return new FragmentContainerBinding((ConstraintLayout) view, fragmentContainer);
    }
}
