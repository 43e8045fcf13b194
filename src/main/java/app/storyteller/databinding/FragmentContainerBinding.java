package app.storyteller.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

/** Binding with a ConstraintLayout root hosting a FragmentContainerView. */
public final class FragmentContainerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FragmentContainerView fragmentContainer;

    /**
     * Fields are final and assigned once; the binding holds references to the views without
     * looking anything up itself.
     */
    public FragmentContainerBinding(ConstraintLayout root, FragmentContainerView fragmentContainer) {
        this.root = root;
        this.fragmentContainer = fragmentContainer;
    }

    @Override public final View getRoot() { return root; }
}
