/*
 * Holds typed references to six views of one layout: the ConstraintLayout root, an overlay, a
 * fragment container, a toolbar, a close-button image and a title text. It never looks views up
 * itself; the constructor stores exactly what the caller already found, and getRoot returns the
 * root for attaching to a window or parent.
 */
package app.storyteller.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;

public final class CategoryDetailsBinding implements ViewBinding {
    public final ImageView closeButton;
    public final FragmentContainerView fragmentContainer;
    public final View overlay;
    public final ConstraintLayout rootView;
    public final MaterialToolbar toolbar;
    public final TextView titleText;

    public CategoryDetailsBinding(ConstraintLayout rootView, View overlay, FragmentContainerView fragmentContainer, MaterialToolbar toolbar, ImageView closeButton, TextView titleText) {
        this.rootView = rootView;
        this.overlay = overlay;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
        this.closeButton = closeButton;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
