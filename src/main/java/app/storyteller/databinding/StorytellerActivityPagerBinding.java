/*
 * Inflates storyteller_activity_pager and checks in a fixed order that each required view exists
 * before it returns a binding over a subset of them. The lookups sit inside a labeled block; the
 * first missing view breaks out, and id still holds that view's id so the code after the block can
 * name it. The close, search, header image, title and header group views are checked for presence
 * only and are not kept as fields. getStorytellerStoryPagerContainer returns the same view as the
 * public pagerContainer field.
 */
package app.storyteller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import com.valtalia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for storyteller_activity_pager: header, pager, play card and progress bar. */
public final class StorytellerActivityPagerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final View topInset;
    public final Group pagerHeaderGroup;
    public final ViewPager2 storyPager;
    public final View pagerContainer;
    public final AppCompatImageView playCard;
    public final ProgressBar progressBar;

    public StorytellerActivityPagerBinding(ConstraintLayout root, View topInset, Group pagerHeaderGroup, ViewPager2 storyPager, View pagerContainer, AppCompatImageView playCard, ProgressBar progressBar) {
        this.root = root;
        this.topInset = topInset;
        this.pagerHeaderGroup = pagerHeaderGroup;
        this.storyPager = storyPager;
        this.pagerContainer = pagerContainer;
        this.playCard = playCard;
        this.progressBar = progressBar;
    }

    @Override public final View getRoot() { return root; }

    /** The story pager's container, as the drag-to-dismiss (PagerGestureCollector) moves it. */
    public final View getStorytellerStoryPagerContainer() { return pagerContainer; }

    public static StorytellerActivityPagerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // parent only supplies layout params because attachToParent is false, so the caller has to
        // add the root itself.
        View view = inflater.inflate(R.layout.storyteller_activity_pager, parent, false);
        // id is assigned before every required lookup, so after a break it names the view that
        // failed. For example, if storyteller_storyPager is absent, the break at that check leaves
        // id equal to R.id.storyteller_storyPager.
        int id;
        missing: {
            id = R.id.storyteller_clipFragment_closeBtn;
            // These are presence-only checks: the layout must contain these views, but the binding
            // keeps no reference to them.
            if (ViewBindings.findChildViewById(view, id) == null) break missing;
            id = R.id.storyteller_clipFragment_headerGroup;
            if (ViewBindings.findChildViewById(view, id) == null) break missing;
            id = R.id.storyteller_clipFragment_header_image;
            if (ViewBindings.findChildViewById(view, id) == null) break missing;
            id = R.id.storyteller_clipFragment_header_title;
            if (ViewBindings.findChildViewById(view, id) == null) break missing;
            id = R.id.storyteller_clipFragment_searchBtn;
            if (ViewBindings.findChildViewById(view, id) == null) break missing;
            id = R.id.storyteller_clip_top_inset;
            View topInset = ViewBindings.findChildViewById(view, id);
            if (topInset == null) break missing;
            id = R.id.storyteller_clips_pager_header_group;
            Group pagerHeaderGroup = ViewBindings.findChildViewById(view, id);
            if (pagerHeaderGroup == null) break missing;
            // This lookup neither sets id nor null-checks its result, so the card container is
            // optional and its absence never raises the exception.
            ConstraintLayout cardContainer = ViewBindings.findChildViewById(view, R.id.storyteller_storyFragment_cardView_Container);
            id = R.id.storyteller_storyPager;
            ViewPager2 storyPager = ViewBindings.findChildViewById(view, id);
            if (storyPager == null) break missing;
            id = R.id.storyteller_storyPager_container;
            View pagerContainer = ViewBindings.findChildViewById(view, id);
            if (pagerContainer == null) break missing;
            id = R.id.storyteller_storyPager_playcard;
            AppCompatImageView playCard = ViewBindings.findChildViewById(view, id);
            if (playCard == null) break missing;
            id = R.id.storyteller_storyPager_progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
            if (progressBar == null) break missing;
            // Reached only when every required lookup returned non-null. The cast requires the
            // layout's top element to be a ConstraintLayout.
            return new StorytellerActivityPagerBinding((ConstraintLayout) view, topInset, pagerHeaderGroup, storyPager, pagerContainer, playCard, progressBar);
        }
        // getResourceName turns the numeric id that failed into its package:type/name form for the
        // exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
