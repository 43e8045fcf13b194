/*
 * Binds an already inflated story pager layout and keeps its header controls, top inset,
 * ViewPager2, pager container, play card and progress bar. bind checks each id in a fixed order
 * inside a labeled block and, at the first missing view, throws with that id's resource name;
 * otherwise it casts the root and builds the binding. It checks the same header, inset and pager
 * ids as StorytellerActivityPagerBinding.inflate, apart from the pager header group. Unlike that
 * class, it keeps the header views as typed fields and types the container as a FrameLayout.
 */
package app.storyteller.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.valtalia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding for the story pager: close/search header, ViewPager2 host, play card and progress bar. */
public final class StorytellerPagerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageButton closeButton;
    /**
     * Typed as a LinearLayout, so the header group id must name a LinearLayout in any layout bound
     * here. The generic result of findChildViewById is cast on assignment, and any other type
     * throws ClassCastException.
     */
    public final LinearLayout headerGroup;
    public final AppCompatImageView headerImage;
    public final AppCompatTextView headerTitle;
    public final AppCompatImageButton searchButton;
    public final View topInset;
    public final ViewPager2 pager;
    /**
     * Typed as a FrameLayout here, while StorytellerActivityPagerBinding holds the same id as a
     * plain View.
     */
    public final FrameLayout pagerContainer;
    public final AppCompatImageView playCard;
    public final ProgressBar progressBar;

    public StorytellerPagerBinding(ConstraintLayout root, AppCompatImageButton closeButton, LinearLayout headerGroup, AppCompatImageView headerImage, AppCompatTextView headerTitle, AppCompatImageButton searchButton, View topInset, ViewPager2 pager, FrameLayout pagerContainer, AppCompatImageView playCard, ProgressBar progressBar) {
        this.root = root;
        this.closeButton = closeButton;
        this.headerGroup = headerGroup;
        this.headerImage = headerImage;
        this.headerTitle = headerTitle;
        this.searchButton = searchButton;
        this.topInset = topInset;
        this.pager = pager;
        this.pagerContainer = pagerContainer;
        this.playCard = playCard;
        this.progressBar = progressBar;
    }

    @Override public final View getRoot() { return root; }

    /**
     * view is the root of an inflated layout. Nothing is inflated here, so inflation and
     * attachment are up to the caller.
     */
    public static StorytellerPagerBinding bind(View view) {
        // id is set before each lookup so that a break leaves it naming the view that failed. For
        // example, a layout without storyteller_clipFragment_searchBtn stops at that check with id
        // holding it, and the pager is never looked up.
        int id;
        missing: {
            id = R.id.storyteller_clipFragment_closeBtn;
            AppCompatImageButton closeButton = ViewBindings.findChildViewById(view, id);
            if (closeButton == null) break missing;
            id = R.id.storyteller_clipFragment_headerGroup;
            LinearLayout headerGroup = ViewBindings.findChildViewById(view, id);
            if (headerGroup == null) break missing;
            id = R.id.storyteller_clipFragment_header_image;
            AppCompatImageView headerImage = ViewBindings.findChildViewById(view, id);
            if (headerImage == null) break missing;
            id = R.id.storyteller_clipFragment_header_title;
            AppCompatTextView headerTitle = ViewBindings.findChildViewById(view, id);
            if (headerTitle == null) break missing;
            id = R.id.storyteller_clipFragment_searchBtn;
            AppCompatImageButton searchButton = ViewBindings.findChildViewById(view, id);
            if (searchButton == null) break missing;
            id = R.id.storyteller_clip_top_inset;
            View topInset = ViewBindings.findChildViewById(view, id);
            if (topInset == null) break missing;
            id = R.id.storyteller_storyPager;
            ViewPager2 pager = ViewBindings.findChildViewById(view, id);
            if (pager == null) break missing;
            id = R.id.storyteller_storyPager_container;
            FrameLayout pagerContainer = ViewBindings.findChildViewById(view, id);
            if (pagerContainer == null) break missing;
            id = R.id.storyteller_storyPager_playcard;
            AppCompatImageView playCard = ViewBindings.findChildViewById(view, id);
            if (playCard == null) break missing;
            id = R.id.storyteller_storyPager_progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
            if (progressBar == null) break missing;
            // Every child argument is non-null here. The close and search buttons share
            // AppCompatImageButton, and the header image and play card share AppCompatImageView,
            // so swapping either pair would compile and misassign views.
            return new StorytellerPagerBinding((ConstraintLayout) view, closeButton, headerGroup, headerImage, headerTitle, searchButton, topInset, pager, pagerContainer, playCard, progressBar);
        }
        // Builds the message from the resource name of the id that failed.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
