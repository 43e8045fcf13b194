/*
 * Inflates the text-poll layout storyteller_poll_ui_text and holds typed references to its
 * fourteen views, so poll code can reach them without doing its own lookups. The three inflate
 * overloads all lead into the three-argument one. That one inflates without attaching, optionally
 * adds the view to the parent, and hands it to bind. bind resolves every child id in a fixed order
 * and either returns a fully populated binding or throws, naming the first id it could not find.
 * The fields are final and set once, so a binding stays tied to the one view tree it was built
 * from.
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

/** View binding for the four-answer text poll: four answer cards with spacers, the selector and the footer texts. */
public final class PollFourAnswerBinding implements ViewBinding {
    /**
     * The root is the inflated view itself, cast in bind; every other field is a view found
     * beneath it. Each is non-null when the binding comes from bind, because a null lookup aborts
     * before the constructor runs.
     */
    public final ConstraintLayout root;
    public final CardView storytellerPollAnswer1Container;
    public final CardView storytellerPollAnswer2Container;
    public final CardView storytellerPollAnswer3Container;
    public final CardView storytellerPollAnswer4Container;
    public final Space storytellerPollSpace1;
    public final Space storytellerPollSpace2;
    public final Space storytellerPollSpace3;
    public final Space storytellerPollSpace4;
    public final CardView storytellerPollAnswerSelector;
    public final AppCompatImageView storytellerPollAnswerSelectorBackground;
    public final AppCompatTextView storytellerPollItemFooterSeeResults;
    public final AppCompatTextView storytellerPollItemFooterThanks;
    public final AppCompatTextView storytellerPollItemFooterVoteCount;

    /**
     * Stores the views exactly as given and checks none of them. Only bind guarantees they are
     * non-null and come from one tree, so a caller constructing directly takes that on itself.
     */
    public PollFourAnswerBinding(ConstraintLayout root, CardView storytellerPollAnswer1Container, CardView storytellerPollAnswer2Container, CardView storytellerPollAnswer3Container, CardView storytellerPollAnswer4Container, Space storytellerPollSpace1, Space storytellerPollSpace2, Space storytellerPollSpace3, Space storytellerPollSpace4, CardView storytellerPollAnswerSelector, AppCompatImageView storytellerPollAnswerSelectorBackground, AppCompatTextView storytellerPollItemFooterSeeResults, AppCompatTextView storytellerPollItemFooterThanks, AppCompatTextView storytellerPollItemFooterVoteCount) {
        this.root = root;
        this.storytellerPollAnswer1Container = storytellerPollAnswer1Container;
        this.storytellerPollAnswer2Container = storytellerPollAnswer2Container;
        this.storytellerPollAnswer3Container = storytellerPollAnswer3Container;
        this.storytellerPollAnswer4Container = storytellerPollAnswer4Container;
        this.storytellerPollSpace1 = storytellerPollSpace1;
        this.storytellerPollSpace2 = storytellerPollSpace2;
        this.storytellerPollSpace3 = storytellerPollSpace3;
        this.storytellerPollSpace4 = storytellerPollSpace4;
        this.storytellerPollAnswerSelector = storytellerPollAnswerSelector;
        this.storytellerPollAnswerSelectorBackground = storytellerPollAnswerSelectorBackground;
        this.storytellerPollItemFooterSeeResults = storytellerPollItemFooterSeeResults;
        this.storytellerPollItemFooterThanks = storytellerPollItemFooterThanks;
        this.storytellerPollItemFooterVoteCount = storytellerPollItemFooterVoteCount;
    }

    /**
     * Returns the layout's top-level ConstraintLayout, which is the single view a caller attaches
     * or displays for this poll.
     */
    @Override public final View getRoot() { return root; }

    public static PollFourAnswerBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has no ViewGroup to build layout params from, so layout_
        // attributes on the layout's root element are not applied; pass a parent when those
        // matter.
        return inflate(inflater, null, false);
    }

    public static PollFourAnswerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent is used only to resolve the root's layout params. Attaching is left to
        // callers that add the view themselves later.
        return inflate(inflater, parent, false);
    }

    public static PollFourAnswerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout root and not the
        // parent. Attaching separately below means bind receives the root in both cases, which its
        // ConstraintLayout cast depends on.
        View view = inflater.inflate(R.layout.storyteller_poll_ui_text, parent, false);
        // Passing true needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks each view up by id; the first missing one is reported by its resource name. */
    public static PollFourAnswerBinding bind(View view) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path. id is
        // reassigned before each lookup, so after a break it still holds the id that was missing.
        missing: {
            // findChildViewById searches beneath the given view, so these ids must sit inside the
            // inflated root. Lookups run in field order: if both answer3_container and space2 are
            // missing, the error names answer3_container.
            id = R.id.storyteller_poll_answer1_container;
            CardView storytellerPollAnswer1Container = ViewBindings.findChildViewById(view, id);
            if (storytellerPollAnswer1Container == null) break missing;
            id = R.id.storyteller_poll_answer2_container;
            CardView storytellerPollAnswer2Container = ViewBindings.findChildViewById(view, id);
            if (storytellerPollAnswer2Container == null) break missing;
            id = R.id.storyteller_poll_answer3_container;
            CardView storytellerPollAnswer3Container = ViewBindings.findChildViewById(view, id);
            if (storytellerPollAnswer3Container == null) break missing;
            id = R.id.storyteller_poll_answer4_container;
            CardView storytellerPollAnswer4Container = ViewBindings.findChildViewById(view, id);
            if (storytellerPollAnswer4Container == null) break missing;
            id = R.id.storyteller_poll_space1;
            Space storytellerPollSpace1 = ViewBindings.findChildViewById(view, id);
            if (storytellerPollSpace1 == null) break missing;
            id = R.id.storyteller_poll_space2;
            Space storytellerPollSpace2 = ViewBindings.findChildViewById(view, id);
            if (storytellerPollSpace2 == null) break missing;
            id = R.id.storyteller_poll_space3;
            Space storytellerPollSpace3 = ViewBindings.findChildViewById(view, id);
            if (storytellerPollSpace3 == null) break missing;
            id = R.id.storyteller_poll_space4;
            Space storytellerPollSpace4 = ViewBindings.findChildViewById(view, id);
            if (storytellerPollSpace4 == null) break missing;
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
            // Reached only when all thirteen lookups succeeded. The cast assumes the layout's root
            // element is a ConstraintLayout and throws ClassCastException otherwise.
            return new PollFourAnswerBinding((ConstraintLayout) view, storytellerPollAnswer1Container, storytellerPollAnswer2Container, storytellerPollAnswer3Container, storytellerPollAnswer4Container, storytellerPollSpace1, storytellerPollSpace2, storytellerPollSpace3, storytellerPollSpace4, storytellerPollAnswerSelector, storytellerPollAnswerSelectorBackground, storytellerPollItemFooterSeeResults, storytellerPollItemFooterThanks, storytellerPollItemFooterVoteCount);
        }
        // Turns the numeric id into its full resource name, so the message identifies the view by
        // name rather than by an opaque integer.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
