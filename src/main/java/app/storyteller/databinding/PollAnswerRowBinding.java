/*
 * Binds the views of the poll answer row layout to typed fields. The inflate overloads inflate
 * storyteller_poll_answer_row and pass the view to bind. Bind finds the answer text, percent text,
 * guideline, option image and progress bar by id, in that order, and throws naming the first one
 * absent. The root is cast to ConstraintLayout.
 */
package app.storyteller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valtalia.app.R;

/** View binding for one poll answer row with an image: answer text, percent, progress bar, guideline and option image. */
public final class PollAnswerRowBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatTextView storytellerPollAnswer;
    public final AppCompatTextView storytellerPollAnswerPercent;
    /**
     * A Guideline positions other views in the ConstraintLayout rather than drawing anything
     * itself.
     */
    public final Guideline storytellerPollGuidelinePercent;
    public final AppCompatImageView storytellerPollOptionImage;
    /**
     * Typed as plain View, so any view class under that id is accepted.
     */
    public final View storytellerPollProgressBar;

    /**
     * Stores the views as given; only bind checks that they are present.
     */
    public PollAnswerRowBinding(ConstraintLayout root, AppCompatTextView storytellerPollAnswer, AppCompatTextView storytellerPollAnswerPercent, Guideline storytellerPollGuidelinePercent, AppCompatImageView storytellerPollOptionImage, View storytellerPollProgressBar) {
        this.root = root;
        this.storytellerPollAnswer = storytellerPollAnswer;
        this.storytellerPollAnswerPercent = storytellerPollAnswerPercent;
        this.storytellerPollGuidelinePercent = storytellerPollGuidelinePercent;
        this.storytellerPollOptionImage = storytellerPollOptionImage;
        this.storytellerPollProgressBar = storytellerPollProgressBar;
    }

    @Override public final View getRoot() { return root; }

    public static PollAnswerRowBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes from the XML are ignored.
        return inflate(inflater, null, false);
    }

    public static PollAnswerRowBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static PollAnswerRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the view by hand, so bind receives the row's own root. An
        // attachToParent of true needs a non-null parent, or addView throws.
        View view = inflater.inflate(R.layout.storyteller_poll_answer_row, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks each view up by id; the first missing one is reported by its resource name. */
    public static PollAnswerRowBinding bind(View view) {
        // Keeps the id of the current lookup so the throw below can report it.
        int id;
        missing: {
            id = R.id.storyteller_poll_answer;
            AppCompatTextView storytellerPollAnswer = ViewBindings.findChildViewById(view, id);
            if (storytellerPollAnswer == null) break missing;
            id = R.id.storyteller_poll_answer_percent;
            AppCompatTextView storytellerPollAnswerPercent = ViewBindings.findChildViewById(view, id);
            if (storytellerPollAnswerPercent == null) break missing;
            id = R.id.storyteller_poll_guideline_percent;
            Guideline storytellerPollGuidelinePercent = ViewBindings.findChildViewById(view, id);
            // Example: a row layout lacking the guideline passes the first two checks and breaks
            // here, and the message names storyteller_poll_guideline_percent.
            if (storytellerPollGuidelinePercent == null) break missing;
            id = R.id.storyteller_poll_option_image;
            AppCompatImageView storytellerPollOptionImage = ViewBindings.findChildViewById(view, id);
            if (storytellerPollOptionImage == null) break missing;
            id = R.id.storyteller_poll_progressBar;
            View storytellerPollProgressBar = ViewBindings.findChildViewById(view, id);
            if (storytellerPollProgressBar == null) break missing;
            // Reached only when all five views were found.
            return new PollAnswerRowBinding((ConstraintLayout) view, storytellerPollAnswer, storytellerPollAnswerPercent, storytellerPollGuidelinePercent, storytellerPollOptionImage, storytellerPollProgressBar);
        }
        // getResourceName turns the id into its package:type/entry name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
