/*
 * Binds the onboarding content views to typed fields. Bind takes a view that is already inflated,
 * finds sixteen child views by id and casts the view itself to LinearLayout as the root. Unlike
 * the other bindings here, this class has no inflate overloads, so the caller inflates the
 * enclosing layout and hands this part over. The lookups run in field order and stop at the first
 * absent view, whose resource name goes into the thrown NullPointerException. As a result, no
 * binding built by bind has a null field.
 */
package app.storyteller.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valtalia.app.R;

/**
 * View binding for the onboarding's content (storyteller_onboarding_container in
 * storyteller_fragment_onboarding): the heading, the four gesture rows (icon, title, subtitle) and
 * the start button in its rounded container.
 */
public final class ContentBinding implements ViewBinding {
    /**
     * This is the view passed to bind, cast to LinearLayout; a root of any other type throws
     * ClassCastException.
     */
    public final LinearLayout root;
    /**
     * Heading and subheading; the next twelve fields are four rows of icon, title and subtitle.
     */
    public final AppCompatTextView storytellerOnboardingTitleView;
    public final AppCompatTextView storytellerOnboardingSubTitleView;
    /**
     * Row for the back gesture: icon, then title and subtitle.
     */
    public final AppCompatImageView storytellerOnboardingBackGestureIconView;
    public final AppCompatTextView storytellerOnboardingBackGestureTitleView;
    public final AppCompatTextView storytellerOnboardingBackGestureSubTitleView;
    /**
     * Row for the forward gesture, with the same three views.
     */
    public final AppCompatImageView storytellerOnboardingForwardGestureIconView;
    public final AppCompatTextView storytellerOnboardingForwardGestureTitleView;
    public final AppCompatTextView storytellerOnboardingForwardGestureSubTitleView;
    /**
     * Row for the move gesture, with the same three views.
     */
    public final AppCompatImageView storytellerOnboardingMoveGestureIconView;
    public final AppCompatTextView storytellerOnboardingMoveGestureTitleView;
    public final AppCompatTextView storytellerOnboardingMoveGestureSubTitleView;
    /**
     * Row for the pause gesture, with the same three views.
     */
    public final AppCompatImageView storytellerOnboardingPauseGestureIconView;
    public final AppCompatTextView storytellerOnboardingPauseGestureTitleView;
    public final AppCompatTextView storytellerOnboardingPauseGestureSubTitleView;
    /**
     * The CardView wrapping the start button; the container and the button are bound as separate
     * fields.
     */
    public final CardView storytellerOnboardingStartBtnContainer;
    public final AppCompatButton storytellerOnboardingStartBtn;

    /**
     * Takes the views in field order. Nothing here checks them, so only bind guarantees they are
     * non-null.
     */
    public ContentBinding(LinearLayout root, AppCompatTextView storytellerOnboardingTitleView, AppCompatTextView storytellerOnboardingSubTitleView, AppCompatImageView storytellerOnboardingBackGestureIconView, AppCompatTextView storytellerOnboardingBackGestureTitleView, AppCompatTextView storytellerOnboardingBackGestureSubTitleView, AppCompatImageView storytellerOnboardingForwardGestureIconView, AppCompatTextView storytellerOnboardingForwardGestureTitleView, AppCompatTextView storytellerOnboardingForwardGestureSubTitleView, AppCompatImageView storytellerOnboardingMoveGestureIconView, AppCompatTextView storytellerOnboardingMoveGestureTitleView, AppCompatTextView storytellerOnboardingMoveGestureSubTitleView, AppCompatImageView storytellerOnboardingPauseGestureIconView, AppCompatTextView storytellerOnboardingPauseGestureTitleView, AppCompatTextView storytellerOnboardingPauseGestureSubTitleView, CardView storytellerOnboardingStartBtnContainer, AppCompatButton storytellerOnboardingStartBtn) {
        // Plain reference assignments: the binding holds the same view objects it was given.
        this.root = root;
        this.storytellerOnboardingTitleView = storytellerOnboardingTitleView;
        this.storytellerOnboardingSubTitleView = storytellerOnboardingSubTitleView;
        this.storytellerOnboardingBackGestureIconView = storytellerOnboardingBackGestureIconView;
        this.storytellerOnboardingBackGestureTitleView = storytellerOnboardingBackGestureTitleView;
        this.storytellerOnboardingBackGestureSubTitleView = storytellerOnboardingBackGestureSubTitleView;
        this.storytellerOnboardingForwardGestureIconView = storytellerOnboardingForwardGestureIconView;
        this.storytellerOnboardingForwardGestureTitleView = storytellerOnboardingForwardGestureTitleView;
        this.storytellerOnboardingForwardGestureSubTitleView = storytellerOnboardingForwardGestureSubTitleView;
        this.storytellerOnboardingMoveGestureIconView = storytellerOnboardingMoveGestureIconView;
        this.storytellerOnboardingMoveGestureTitleView = storytellerOnboardingMoveGestureTitleView;
        this.storytellerOnboardingMoveGestureSubTitleView = storytellerOnboardingMoveGestureSubTitleView;
        this.storytellerOnboardingPauseGestureIconView = storytellerOnboardingPauseGestureIconView;
        this.storytellerOnboardingPauseGestureTitleView = storytellerOnboardingPauseGestureTitleView;
        this.storytellerOnboardingPauseGestureSubTitleView = storytellerOnboardingPauseGestureSubTitleView;
        this.storytellerOnboardingStartBtnContainer = storytellerOnboardingStartBtnContainer;
        this.storytellerOnboardingStartBtn = storytellerOnboardingStartBtn;
    }

    /**
     * Returns the LinearLayout that bind was given.
     */
    @Override public final View getRoot() { return root; }

    /** Looks each view up by id; the first missing one is reported by its resource name. */
    public static ContentBinding bind(View view) {
        // Set before each lookup, so after a break it still holds the id that failed and the code
        // below can name it.
        int id;
        // A labelled block: break missing jumps past the return to the throw, which is the code's
        // one failure path.
        missing: {
            id = R.id.storyteller_onboarding_titleView;
            // findChildViewById is generic, so its result is cast to the declared type at this
            // assignment. A view of another class under this id throws ClassCastException here
            // rather than the missing-view message.
            AppCompatTextView storytellerOnboardingTitleView = ViewBindings.findChildViewById(view, id);
            // A null here means no view under view carries this id.
            if (storytellerOnboardingTitleView == null) break missing;
            id = R.id.storyteller_onboarding_subTitleView;
            AppCompatTextView storytellerOnboardingSubTitleView = ViewBindings.findChildViewById(view, id);
            // Order alone decides which id is named: a missing subheading is reported here only
            // because the heading was found first.
            if (storytellerOnboardingSubTitleView == null) break missing;
            id = R.id.storyteller_onboarding_backGesture_iconView;
            AppCompatImageView storytellerOnboardingBackGestureIconView = ViewBindings.findChildViewById(view, id);
            if (storytellerOnboardingBackGestureIconView == null) break missing;
            id = R.id.storyteller_onboarding_backGesture_titleView;
            AppCompatTextView storytellerOnboardingBackGestureTitleView = ViewBindings.findChildViewById(view, id);
            if (storytellerOnboardingBackGestureTitleView == null) break missing;
            id = R.id.storyteller_onboarding_backGesture_subTitleView;
            AppCompatTextView storytellerOnboardingBackGestureSubTitleView = ViewBindings.findChildViewById(view, id);
            if (storytellerOnboardingBackGestureSubTitleView == null) break missing;
            id = R.id.storyteller_onboarding_forwardGesture_iconView;
            // The forward, move and pause rows repeat the back row's three lookups in the same
            // order: icon, title, subtitle.
            AppCompatImageView storytellerOnboardingForwardGestureIconView = ViewBindings.findChildViewById(view, id);
            if (storytellerOnboardingForwardGestureIconView == null) break missing;
            id = R.id.storyteller_onboarding_forwardGesture_titleView;
            AppCompatTextView storytellerOnboardingForwardGestureTitleView = ViewBindings.findChildViewById(view, id);
            if (storytellerOnboardingForwardGestureTitleView == null) break missing;
            id = R.id.storyteller_onboarding_forwardGesture_subTitleView;
            AppCompatTextView storytellerOnboardingForwardGestureSubTitleView = ViewBindings.findChildViewById(view, id);
            if (storytellerOnboardingForwardGestureSubTitleView == null) break missing;
            id = R.id.storyteller_onboarding_moveGesture_iconView;
            AppCompatImageView storytellerOnboardingMoveGestureIconView = ViewBindings.findChildViewById(view, id);
            if (storytellerOnboardingMoveGestureIconView == null) break missing;
            id = R.id.storyteller_onboarding_moveGesture_titleView;
            AppCompatTextView storytellerOnboardingMoveGestureTitleView = ViewBindings.findChildViewById(view, id);
            if (storytellerOnboardingMoveGestureTitleView == null) break missing;
            id = R.id.storyteller_onboarding_moveGesture_subTitleView;
            AppCompatTextView storytellerOnboardingMoveGestureSubTitleView = ViewBindings.findChildViewById(view, id);
            if (storytellerOnboardingMoveGestureSubTitleView == null) break missing;
            id = R.id.storyteller_onboarding_pauseGesture_iconView;
            AppCompatImageView storytellerOnboardingPauseGestureIconView = ViewBindings.findChildViewById(view, id);
            if (storytellerOnboardingPauseGestureIconView == null) break missing;
            id = R.id.storyteller_onboarding_pauseGesture_titleView;
            AppCompatTextView storytellerOnboardingPauseGestureTitleView = ViewBindings.findChildViewById(view, id);
            if (storytellerOnboardingPauseGestureTitleView == null) break missing;
            id = R.id.storyteller_onboarding_pauseGesture_subTitleView;
            AppCompatTextView storytellerOnboardingPauseGestureSubTitleView = ViewBindings.findChildViewById(view, id);
            // Example: if only the pause subtitle is absent, the thirteen earlier lookups succeed,
            // this check breaks, and the message names
            // storyteller_onboarding_pauseGesture_subTitleView.
            if (storytellerOnboardingPauseGestureSubTitleView == null) break missing;
            id = R.id.storyteller_onboarding_startBtn_container;
            CardView storytellerOnboardingStartBtnContainer = ViewBindings.findChildViewById(view, id);
            // Checked before the button, so if both are absent the container is the one reported.
            if (storytellerOnboardingStartBtnContainer == null) break missing;
            id = R.id.storyteller_onboarding_startBtn;
            AppCompatButton storytellerOnboardingStartBtn = ViewBindings.findChildViewById(view, id);
            // The last lookup: a missing start button is reported only when every earlier view is
            // present.
            if (storytellerOnboardingStartBtn == null) break missing;
            // Reached only when all sixteen lookups succeed; the root cast happens last, after
            // every child view was found.
            return new ContentBinding((LinearLayout) view, storytellerOnboardingTitleView, storytellerOnboardingSubTitleView, storytellerOnboardingBackGestureIconView, storytellerOnboardingBackGestureTitleView, storytellerOnboardingBackGestureSubTitleView, storytellerOnboardingForwardGestureIconView, storytellerOnboardingForwardGestureTitleView, storytellerOnboardingForwardGestureSubTitleView, storytellerOnboardingMoveGestureIconView, storytellerOnboardingMoveGestureTitleView, storytellerOnboardingMoveGestureSubTitleView, storytellerOnboardingPauseGestureIconView, storytellerOnboardingPauseGestureTitleView, storytellerOnboardingPauseGestureSubTitleView, storytellerOnboardingStartBtnContainer, storytellerOnboardingStartBtn);
        }
        // Turns the numeric id into its package:type/entry name so the message is readable.
        String missingId = view.getResources().getResourceName(id);
        // Thrown as a NullPointerException, so callers that catch that type also catch a missing
        // view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
