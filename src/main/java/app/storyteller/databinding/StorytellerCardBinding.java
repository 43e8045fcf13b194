package app.storyteller.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds views already found by the caller. Nothing is looked up or checked here, and getRoot
 * returns the outer ConstraintLayout.
 */
public final class StorytellerCardBinding implements ViewBinding {
    public final CardView cardView;
    public final ConstraintLayout rootView;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;

    public StorytellerCardBinding(ConstraintLayout rootView, AppCompatTextView titleText, AppCompatTextView subtitleText, CardView cardView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.cardView = cardView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
