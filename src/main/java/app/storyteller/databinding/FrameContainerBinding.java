/*
 * Pairs a ConstraintLayout root with a FrameLayout child. There is no inflate or bind, so callers
 * build it from views they have already found, and the constructor stores them without checks.
 */
package app.storyteller.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/** Binding with a ConstraintLayout root hosting a FrameLayout. */
public final class FrameContainerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FrameLayout frameContainer;

    public FrameContainerBinding(ConstraintLayout root, FrameLayout frameContainer) {
        this.root = root;
        this.frameContainer = frameContainer;
    }

    @Override public final View getRoot() { return root; }
}
