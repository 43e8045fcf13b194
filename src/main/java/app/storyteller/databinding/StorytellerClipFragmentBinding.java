/*
 * Binds an already inflated clip player layout and does no inflation itself. bind looks up each id
 * in turn inside a labeled block, stops at the first required view that is missing and reports it
 * by resource name. Otherwise it builds a binding of the kept views plus a nested ClipVideoBinding
 * for the included video layout. Some lookups are optional and have no null check, and several
 * required ids (guidelines, a barrier) are checked for presence only and are not kept.
 */
package app.storyteller.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.valtalia.app.R;
import com.torsano.ui.customviews.ChoiceTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding for the clip player screen: action buttons, live indicators, player actions and the video include. */
public final class StorytellerClipFragmentBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * This field can be null, because bind fills it from a lookup with no null check. A layout
     * without storyteller_bottom_inset still binds.
     */
    public final Space bottomInset;
    public final TextView categoriesMoreLess;
    public final LinearLayoutCompat categoryContainer;
    public final AppCompatButton actionButton;
    public final AppCompatButton actionSecondaryButton;
    public final View actionSpacer;
    public final FrameLayout adIndicator;
    public final View contentView;
    public final View gradient;
    public final AppCompatTextView headerSubtitle;
    public final LinearLayoutCompat liveContainer;
    public final AppCompatTextView liveIndicator;
    public final AppCompatImageView liveIndicatorIcon;
    public final LinearLayoutCompat liveNotAvailableContainer;
    public final AppCompatTextView liveNotAvailableText;
    public final AppCompatImageButton playButton;
    public final ComposeView playerActions;
    public final AppCompatImageButton refreshButton;
    /**
     * Holds a binding, not a plain view: ClipVideoBinding.bind builds it from the root view of the
     * included video layout.
     */
    public final ClipVideoBinding clipVideo;
    public final ChoiceTextView destinationText;

    /**
     * Stores the views as given, without checks. Only bind guarantees that the required views are
     * non-null.
     */
    public StorytellerClipFragmentBinding(ConstraintLayout root, Space bottomInset, TextView categoriesMoreLess, LinearLayoutCompat categoryContainer, AppCompatButton actionButton, AppCompatButton actionSecondaryButton, View actionSpacer, FrameLayout adIndicator, View contentView, View gradient, AppCompatTextView headerSubtitle, LinearLayoutCompat liveContainer, AppCompatTextView liveIndicator, AppCompatImageView liveIndicatorIcon, LinearLayoutCompat liveNotAvailableContainer, AppCompatTextView liveNotAvailableText, AppCompatImageButton playButton, ComposeView playerActions, AppCompatImageButton refreshButton, ClipVideoBinding clipVideo, ChoiceTextView destinationText) {
        this.root = root;
        this.bottomInset = bottomInset;
        this.categoriesMoreLess = categoriesMoreLess;
        this.categoryContainer = categoryContainer;
        this.actionButton = actionButton;
        this.actionSecondaryButton = actionSecondaryButton;
        this.actionSpacer = actionSpacer;
        this.adIndicator = adIndicator;
        this.contentView = contentView;
        this.gradient = gradient;
        this.headerSubtitle = headerSubtitle;
        this.liveContainer = liveContainer;
        this.liveIndicator = liveIndicator;
        this.liveIndicatorIcon = liveIndicatorIcon;
        this.liveNotAvailableContainer = liveNotAvailableContainer;
        this.liveNotAvailableText = liveNotAvailableText;
        this.playButton = playButton;
        this.playerActions = playerActions;
        this.refreshButton = refreshButton;
        this.clipVideo = clipVideo;
        this.destinationText = destinationText;
    }

    @Override public final View getRoot() { return root; }

    /**
     * view must be the root of the inflated clip layout; findChildViewById searches beneath it for
     * each id.
     */
    public static StorytellerClipFragmentBinding bind(View view) {
        // id is set before each required lookup, so after a break it still names the view that
        // failed.
        int id;
        missing: {
            // Guidelines and barriers are checked for presence only: the layout must declare them,
            // but the binding does not keep them.
            id = R.id.storyteller_bottom_gradient_guideline;
            if (ViewBindings.findChildViewById(view, id) == null) break missing;
            // This is an optional lookup: id is not set and the result is not null-checked, so it
            // can never end the bind.
            Space bottomInset = ViewBindings.findChildViewById(view, R.id.storyteller_bottom_inset);
            id = R.id.storyteller_categories_more_less;
            TextView categoriesMoreLess = ViewBindings.findChildViewById(view, id);
            if (categoriesMoreLess == null) break missing;
            id = R.id.storyteller_category_container;
            LinearLayoutCompat categoryContainer = ViewBindings.findChildViewById(view, id);
            if (categoryContainer == null) break missing;
            // This is optional like bottomInset: a missing actions container does not stop
            // binding.
            LinearLayoutCompat clipActionsContainer = ViewBindings.findChildViewById(view, R.id.storyteller_clip_actions_container);
            id = R.id.storyteller_clipFragment_actionBtn;
            AppCompatButton actionBtn = ViewBindings.findChildViewById(view, id);
            if (actionBtn == null) break missing;
            LinearLayoutCompat actionBtnContainer = ViewBindings.findChildViewById(view, R.id.storyteller_clipFragment_actionBtn_container);
            id = R.id.storyteller_clipFragment_actionSecondaryBtn;
            AppCompatButton actionSecondaryBtn = ViewBindings.findChildViewById(view, id);
            if (actionSecondaryBtn == null) break missing;
            id = R.id.storyteller_clipFragment_actionSpacer;
            View actionSpacer = ViewBindings.findChildViewById(view, id);
            if (actionSpacer == null) break missing;
            id = R.id.storyteller_clipFragment_adIndicator;
            FrameLayout adIndicator = ViewBindings.findChildViewById(view, id);
            if (adIndicator == null) break missing;
            id = R.id.storyteller_clipFragment_contentView;
            View contentView = ViewBindings.findChildViewById(view, id);
            if (contentView == null) break missing;
            id = R.id.storyteller_clipFragment_gradient;
            View gradient = ViewBindings.findChildViewById(view, id);
            if (gradient == null) break missing;
            // The card-bottom guideline is looked up without a check, so its absence is tolerated,
            // unlike the gradient guidelines checked above and below.
            Guideline guidelineCardBottom = ViewBindings.findChildViewById(view, R.id.storyteller_clipFragment_guideLine_cardBottom);
            id = R.id.storyteller_clipFragment_header_subtitle;
            AppCompatTextView headerSubtitle = ViewBindings.findChildViewById(view, id);
            if (headerSubtitle == null) break missing;
            id = R.id.storyteller_clipFragment_liveContainer;
            LinearLayoutCompat liveContainer = ViewBindings.findChildViewById(view, id);
            if (liveContainer == null) break missing;
            id = R.id.storyteller_clipFragment_liveIndicator;
            AppCompatTextView liveIndicator = ViewBindings.findChildViewById(view, id);
            if (liveIndicator == null) break missing;
            id = R.id.storyteller_clipFragment_liveIndicatorIcon;
            AppCompatImageView liveIndicatorIcon = ViewBindings.findChildViewById(view, id);
            if (liveIndicatorIcon == null) break missing;
            id = R.id.storyteller_clipFragment_liveNotAvailable;
            LinearLayoutCompat liveNotAvailableContainer = ViewBindings.findChildViewById(view, id);
            if (liveNotAvailableContainer == null) break missing;
            id = R.id.storyteller_clipFragment_liveNotAvailableText;
            AppCompatTextView liveNotAvailableText = ViewBindings.findChildViewById(view, id);
            if (liveNotAvailableText == null) break missing;
            id = R.id.storyteller_clipFragment_playBtn;
            AppCompatImageButton playBtn = ViewBindings.findChildViewById(view, id);
            if (playBtn == null) break missing;
            id = R.id.storyteller_clipFragment_player_actions;
            ComposeView playerActions = ViewBindings.findChildViewById(view, id);
            if (playerActions == null) break missing;
            id = R.id.storyteller_clipFragment_refreshBtn;
            AppCompatImageButton refreshBtn = ViewBindings.findChildViewById(view, id);
            if (refreshBtn == null) break missing;
            id = R.id.storyteller_clip_video;
            // The include's id is found on the included layout's root. Only its presence is
            // checked here; the views inside it are left to ClipVideoBinding.bind.
            View videoIncludeView = ViewBindings.findChildViewById(view, id);
            if (videoIncludeView == null) break missing;
            ClipVideoBinding clipVideo = ClipVideoBinding.bind(videoIncludeView);
            id = R.id.storyteller_destination_text;
            ChoiceTextView destinationText = ViewBindings.findChildViewById(view, id);
            if (destinationText == null) break missing;
            // The card view and its container are optional, with no null check, so a layout that
            // lacks them binds normally.
            CardView clipFragmentCardView = ViewBindings.findChildViewById(view, R.id.storyteller_storyFragment_cardView);
            ConstraintLayout clipFragmentCardViewContainer = ViewBindings.findChildViewById(view, R.id.storyteller_storyFragment_cardView_Container);
            // These last two checks come after every kept view has been found, so a layout that is
            // missing only the barrier or top guideline still fails and names that id.
            id = R.id.storyteller_subtitle_end_barrier;
            if (ViewBindings.findChildViewById(view, id) == null) break missing;
            id = R.id.storyteller_top_gradient_guideline;
            if (ViewBindings.findChildViewById(view, id) == null) break missing;
            // The argument order must match the constructor's parameter order exactly.
            // Neighbouring parameters share types (two AppCompatButtons, several
            // LinearLayoutCompats and AppCompatTextViews), so swapping two of them would still
            // compile and would assign the wrong views.
            return new StorytellerClipFragmentBinding((ConstraintLayout) view, bottomInset, categoriesMoreLess, categoryContainer, actionBtn, actionSecondaryBtn, actionSpacer, adIndicator, contentView, gradient, headerSubtitle, liveContainer, liveIndicator, liveIndicatorIcon, liveNotAvailableContainer, liveNotAvailableText, playBtn, playerActions, refreshBtn, clipVideo, destinationText);
        }
        // Reached only through a break, so the message names the first missing required id. For
        // example, if storyteller_clipFragment_playBtn and the later destination text are both
        // absent, only the play button id is reported.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
