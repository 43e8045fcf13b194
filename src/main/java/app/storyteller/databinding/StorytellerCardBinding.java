/*
 * Binds a card layout: inflate creates it, and bind finds the title text, subtitle text and
 * CardView beneath the ConstraintLayout root, in that order. Any missing view ends binding with a
 * NullPointerException naming the first absent id.
 */
package app.storyteller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valtalia.app.R;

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

    /** Inflates storyteller_card (the quiz summary card) into parent. */
    public static StorytellerCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than parent,
        // which is what bind must receive; attaching is then done by hand. A null parent with
        // attachToParent true throws NullPointerException at addView.
        View view = inflater.inflate(R.layout.storyteller_card, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static StorytellerCardBinding bind(View view) {
        int id = R.id.storyteller_card_title;
        // The target type is inferred from the assignment, so a view with this id but another
        // class fails here with ClassCastException.
        AppCompatTextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = R.id.storyteller_card_subtitle;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText != null) {
                id = R.id.storyteller_card_view;
                CardView cardView = ViewBindings.findChildViewById(view, id);
                if (cardView != null) {
                    return new StorytellerCardBinding((ConstraintLayout) view, titleText, subtitleText, cardView);
                }
            }
        }
        // id still holds the last id tried, which is the first one found missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
