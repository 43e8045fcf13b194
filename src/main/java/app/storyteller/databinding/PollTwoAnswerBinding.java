/*
 * Inflates the short text-poll layout storyteller_poll_ui_short, with two answer cards and two
 * Space slots, and exposes ten typed view references. Each inflate overload ends in the
 * three-argument form: it inflates unattached, attaches on request, then calls bind. bind finds
 * every id in field order and either returns a complete binding or throws naming the first absent
 * id. The fields are final, set once from one inflated tree.
 */
package app.storyteller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valtalia.app.R;

/** View binding for the two-answer text poll: two answer cards with slots, the selector and the footer texts. */
public final class PollTwoAnswerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final CardView storytellerPollAnswer1Container;
    public final CardView storytellerPollAnswer2Container;
    /**
     * The slots are Space views, which draw nothing. They are still required like any other view,
     * so a layout without one makes bind throw.
     */
    public final Space storytellerPollAnswerSlot1;
    public final Space storytellerPollAnswerSlot2;
    public final CardView storytellerPollAnswerSelector;
    public final AppCompatImageView storytellerPollAnswerSelectorBackground;
    public final AppCompatTextView storytellerPollItemFooterSeeResults;
    public final AppCompatTextView storytellerPollItemFooterThanks;
    public final AppCompatTextView storytellerPollItemFooterVoteCount;

    /**
     * Stores the views without checks; bind is the path that guarantees each is present.
     */
    public PollTwoAnswerBinding(ConstraintLayout root, CardView storytellerPollAnswer1Container, CardView storytellerPollAnswer2Container, Space storytellerPollAnswerSlot1, Space storytellerPollAnswerSlot2, CardView storytellerPollAnswerSelector, AppCompatImageView storytellerPollAnswerSelectorBackground, AppCompatTextView storytellerPollItemFooterSeeResults, AppCompatTextView storytellerPollItemFooterThanks, AppCompatTextView storytellerPollItemFooterVoteCount) {
        this.root = root;
        this.storytellerPollAnswer1Container = storytellerPollAnswer1Container;
        this.storytellerPollAnswer2Container = storytellerPollAnswer2Container;
        this.storytellerPollAnswerSlot1 = storytellerPollAnswerSlot1;
        this.storytellerPollAnswerSlot2 = storytellerPollAnswerSlot2;
        this.storytellerPollAnswerSelector = storytellerPollAnswerSelector;
        this.storytellerPollAnswerSelectorBackground = storytellerPollAnswerSelectorBackground;
        this.storytellerPollItemFooterSeeResults = storytellerPollItemFooterSeeResults;
        this.storytellerPollItemFooterThanks = storytellerPollItemFooterThanks;
        this.storytellerPollItemFooterVoteCount = storytellerPollItemFooterVoteCount;
    }

    /**
     * Returns the ConstraintLayout root holding both cards, the slots, the selector and the
     * footers.
     */
    @Override public final View getRoot() { return root; }

    public static PollTwoAnswerBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the root element's layout_ attributes unapplied.
        return inflate(inflater, null, false);
    }

    public static PollTwoAnswerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent only resolves layout params; the caller attaches the view later.
        return inflate(inflater, parent, false);
    }

    public static PollTwoAnswerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is fixed to false so the inflater returns the layout root, which bind then casts.
        // Attaching happens next, separately.
        View view = inflater.inflate(R.layout.storyteller_poll_ui_short, parent, false);
        // attachToParent true requires a non-null parent, since addView is invoked on it.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks each view up by id; the first missing one is reported by its resource name. */
    public static PollTwoAnswerBinding bind(View view) {
        int id;
        // Each lookup first stores its id in id, so a break out of this block leaves the missing
        // id for the error path.
        missing: {
            // Lookups stop at the first null. With both slot1 and the selector missing, only slot1
            // is reported.
            id = R.id.storyteller_poll_answer1_container;
            CardView storytellerPollAnswer1Container = ViewBindings.findChildViewById(view, id);
            if (storytellerPollAnswer1Container == null) break missing;
            id = R.id.storyteller_poll_answer2_container;
            CardView storytellerPollAnswer2Container = ViewBindings.findChildViewById(view, id);
            if (storytellerPollAnswer2Container == null) break missing;
            id = R.id.storyteller_poll_answer_slot1;
            Space storytellerPollAnswerSlot1 = ViewBindings.findChildViewById(view, id);
            if (storytellerPollAnswerSlot1 == null) break missing;
            id = R.id.storyteller_poll_answer_slot2;
            Space storytellerPollAnswerSlot2 = ViewBindings.findChildViewById(view, id);
            if (storytellerPollAnswerSlot2 == null) break missing;
            id = R.id.storyteller_poll_answer_selector;
            CardView storytellerPollAnswerSelector = ViewBindings.findChildViewById(view, id);
            if (storytellerPollAnswerSelector == null) break missing;
            id = R.id.storyteller_poll_answer_selector_background;
            AppCompatImageView storytellerPollAnswerSelectorBackground = ViewBindings.findChildViewById(view, id);
            if (storytellerPollAnswerSelectorBackground == null) break missing;
            id = R.id.storyteller_pollItem_footer_seeResults;
            AppCompatTextView storytellerPollItemFooterSeeResults = ViewBindings.findChildViewById(view, id);
            if (storytellerPollItemFooterSeeResults == null) break missing;
            id = R.id.storyteller_pollItem_footer_thanks;
            AppCompatTextView storytellerPollItemFooterThanks = ViewBindings.findChildViewById(view, id);
            if (storytellerPollItemFooterThanks == null) break missing;
            id = R.id.storyteller_pollItem_footer_voteCount;
            AppCompatTextView storytellerPollItemFooterVoteCount = ViewBindings.findChildViewById(view, id);
            if (storytellerPollItemFooterVoteCount == null) break missing;
            // Reached after all nine lookups succeed. The cast assumes the layout's root element
            // is a ConstraintLayout.
            return new PollTwoAnswerBinding((ConstraintLayout) view, storytellerPollAnswer1Container, storytellerPollAnswer2Container, storytellerPollAnswerSlot1, storytellerPollAnswerSlot2, storytellerPollAnswerSelector, storytellerPollAnswerSelectorBackground, storytellerPollItemFooterSeeResults, storytellerPollItemFooterThanks, storytellerPollItemFooterVoteCount);
        }
        // Reports the missing view by resource name instead of integer id.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
