/*
 * Accessors for an item layout's views: a root ConstraintLayout, a container View, a Guideline, an
 * icon image, and title and subtitle text views.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public interface ItemLayoutBinding {
   Guideline getGuideline();

   AppCompatImageView getIcon();

   AppCompatTextView getSubtitleView();

   AppCompatTextView getTitleView();

   View getContainer();

   ConstraintLayout getRoot();
}
