/*
 * Accessors for an expanded card's parts: its CardView, its ConstraintLayout content, an image
 * view, and header, primary and secondary text views. It also exposes the Context, an AnimatorSet,
 * and lists of items, pending items and actions.
 */
package app.ui.binding;

import android.animation.AnimatorSet;
import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

public interface ExpandedCardBinding {
   AnimatorSet getAnimator();

   ConstraintLayout getContentLayout();

   CardView getCardView();

   Context getContext();

   /**
    * Raw List type, so the element type is unchecked and callers must cast items themselves.
    */
   List getItems();

   List getPendingItems();

   AppCompatImageView getImageView();

   AppCompatTextView getPrimaryText();

   List getActions();

   AppCompatTextView getSecondaryText();

   AppCompatTextView getHeaderView();
}
