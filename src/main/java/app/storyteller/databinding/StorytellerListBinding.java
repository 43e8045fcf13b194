/*
 * Groups the views of a list screen under a ConstraintLayout root: progress bar, scroll view,
 * clips grid, stories row, error and header texts, and footer container and text. It has no
 * inflate or bind, so whoever creates it must find and pass every view, and the constructor stores
 * them as given without null checks.
 */
package app.storyteller.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.torsano.ui.list.StorytellerClipsGridView;
import com.torsano.ui.list.StorytellerStoriesRowView;

import androidx.viewbinding.ViewBinding;

/** Binding for a list screen: scroll view, clips grid, stories row, progress bar and texts. */
public final class StorytellerListBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ProgressBar progressBar;
    public final NestedScrollView scrollView;
    public final StorytellerClipsGridView clipsGrid;
    public final TextView errorText;
    public final StorytellerStoriesRowView storiesRow;
    public final TextView headerText;
    public final LinearLayoutCompat footerContainer;
    public final TextView footerText;

    /**
     * errorText, headerText and footerText are all TextViews, so the argument order must match
     * exactly; a swap still compiles and binds the wrong text.
     */
    public StorytellerListBinding(ConstraintLayout root, ProgressBar progressBar, NestedScrollView scrollView, StorytellerClipsGridView clipsGrid, TextView errorText, StorytellerStoriesRowView storiesRow, TextView headerText, LinearLayoutCompat footerContainer, TextView footerText) {
        this.root = root;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.clipsGrid = clipsGrid;
        this.errorText = errorText;
        this.storiesRow = storiesRow;
        this.headerText = headerText;
        this.footerContainer = footerContainer;
        this.footerText = footerText;
    }

    @Override public final View getRoot() { return root; }
}
