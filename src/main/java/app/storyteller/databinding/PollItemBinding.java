/*
 * Inflates the image-poll layout storyteller_poll_ui_image and gathers its answer cards, nested
 * answer rows, selector and footer texts into one object. The inflate overloads delegate to the
 * three-argument form, which inflates unattached, optionally adds the view to the parent and calls
 * bind. bind looks each id up in turn. For the four answer rows it finds the included view and
 * wraps it with PollAnswerRowBinding, so each row exposes its own views through a child binding.
 * The card, selector and footer ids are the same ones the text-poll bindings look up.
 */
package app.storyteller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valtalia.app.R;

/** View binding for the image poll: four answer cards with their rows, the selector and the footer texts. */
public final class PollItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * The four cards come from the answerN_container ids, while the row bindings come from the
     * separate answerN ids. Each card and its row are therefore different views.
     */
    public final CardView firstCard;
    public final CardView secondCard;
    public final CardView thirdCard;
    public final CardView fourthCard;
    /**
     * These are child bindings rather than raw views. Each wraps one included answer row and is
     * created by PollAnswerRowBinding.bind while this class's bind runs.
     */
    public final PollAnswerRowBinding firstAnswer;
    public final PollAnswerRowBinding secondAnswer;
    public final PollAnswerRowBinding thirdAnswer;
    public final PollAnswerRowBinding fourthAnswer;
    public final CardView storytellerPollAnswerSelector;
    public final AppCompatImageView storytellerPollAnswerSelectorBackground;
    public final AppCompatTextView storytellerPollItemFooterSeeResults;
    public final AppCompatTextView storytellerPollItemFooterThanks;
    public final AppCompatTextView storytellerPollItemFooterVoteCount;

    /**
     * Assigns the arguments unchecked. Non-null views and row bindings are guaranteed only when
     * the instance comes from bind.
     */
    public PollItemBinding(ConstraintLayout root, CardView firstCard, CardView secondCard, CardView thirdCard, CardView fourthCard, PollAnswerRowBinding firstAnswer, PollAnswerRowBinding secondAnswer, PollAnswerRowBinding thirdAnswer, PollAnswerRowBinding fourthAnswer, CardView storytellerPollAnswerSelector, AppCompatImageView storytellerPollAnswerSelectorBackground, AppCompatTextView storytellerPollItemFooterSeeResults, AppCompatTextView storytellerPollItemFooterThanks, AppCompatTextView storytellerPollItemFooterVoteCount) {
        this.root = root;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.fourthCard = fourthCard;
        this.firstAnswer = firstAnswer;
        this.secondAnswer = secondAnswer;
        this.thirdAnswer = thirdAnswer;
        this.fourthAnswer = fourthAnswer;
        this.storytellerPollAnswerSelector = storytellerPollAnswerSelector;
        this.storytellerPollAnswerSelectorBackground = storytellerPollAnswerSelectorBackground;
        this.storytellerPollItemFooterSeeResults = storytellerPollItemFooterSeeResults;
        this.storytellerPollItemFooterThanks = storytellerPollItemFooterThanks;
        this.storytellerPollItemFooterVoteCount = storytellerPollItemFooterVoteCount;
    }

    /**
     * Returns the top-level ConstraintLayout that contains the cards, rows, selector and footers.
     */
    @Override public final View getRoot() { return root; }

    public static PollItemBinding inflate(LayoutInflater inflater) {
        // A null parent means layout_ attributes on the layout's root element are not applied to
        // the returned view.
        return inflate(inflater, null, false);
    }

    public static PollItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent supplies layout params only; the view stays detached until the caller adds
        // it.
        return inflate(inflater, parent, false);
    }

    public static PollItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the returned view as the layout root. bind's
        // cast and lookups rely on that, so attaching happens in a separate step.
        View view = inflater.inflate(R.layout.storyteller_poll_ui_image, parent, false);
        // A true flag requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks each view up by id; the first missing one is reported by its resource name. */
    public static PollItemBinding bind(View view) {
        int id;
        // id is set before every lookup, so breaking out of this block leaves the missing view's
        // id ready for the error message.
        missing: {
            id = R.id.storyteller_poll_answer1_container;
            CardView firstCard = ViewBindings.findChildViewById(view, id);
            if (firstCard == null) break missing;
            id = R.id.storyteller_poll_answer2_container;
            CardView secondCard = ViewBindings.findChildViewById(view, id);
            if (secondCard == null) break missing;
            id = R.id.storyteller_poll_answer3_container;
            CardView thirdCard = ViewBindings.findChildViewById(view, id);
            if (thirdCard == null) break missing;
            id = R.id.storyteller_poll_answer4_container;
            CardView fourthCard = ViewBindings.findChildViewById(view, id);
            if (fourthCard == null) break missing;
            id = R.id.storyteller_poll_answer1;
            // The row is first found as a plain View, so a missing include is reported by this
            // class's own message. Only a found view reaches PollAnswerRowBinding.bind, and
            // anything that call throws ends this bind before the remaining lookups.
            View firstAnswerView = ViewBindings.findChildViewById(view, id);
            if (firstAnswerView == null) break missing;
            PollAnswerRowBinding firstAnswer = PollAnswerRowBinding.bind(firstAnswerView);
            id = R.id.storyteller_poll_answer2;
            View secondAnswerView = ViewBindings.findChildViewById(view, id);
            if (secondAnswerView == null) break missing;
            PollAnswerRowBinding secondAnswer = PollAnswerRowBinding.bind(secondAnswerView);
            id = R.id.storyteller_poll_answer3;
            View thirdAnswerView = ViewBindings.findChildViewById(view, id);
            if (thirdAnswerView == null) break missing;
            PollAnswerRowBinding thirdAnswer = PollAnswerRowBinding.bind(thirdAnswerView);
            id = R.id.storyteller_poll_answer4;
            View fourthAnswerView = ViewBindings.findChildViewById(view, id);
            if (fourthAnswerView == null) break missing;
            PollAnswerRowBinding fourthAnswer = PollAnswerRowBinding.bind(fourthAnswerView);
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
            // Runs only when all eight views and four row bindings exist. The cast requires the
            // layout's root element to be a ConstraintLayout.
            return new PollItemBinding((ConstraintLayout) view, firstCard, secondCard, thirdCard, fourthCard, firstAnswer, secondAnswer, thirdAnswer, fourthAnswer, storytellerPollAnswerSelector, storytellerPollAnswerSelectorBackground, storytellerPollItemFooterSeeResults, storytellerPollItemFooterThanks, storytellerPollItemFooterVoteCount);
        }
        // The resource name replaces the raw integer id so the exception says which view the
        // layout lacks.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
