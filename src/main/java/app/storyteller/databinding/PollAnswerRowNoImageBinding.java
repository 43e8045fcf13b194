/*
 * Binds the children of a poll-answer row layout to typed fields by resource id. bind walks nine
 * required child ids in a fixed order, stops at the first one missing and throws naming it; when
 * all are present it keeps five of them plus the root. The constructor can also be called directly
 * with views found elsewhere, and getRoot returns the ConstraintLayout root.
 */
package app.storyteller.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.valtalia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PollAnswerRowNoImageBinding implements ViewBinding {
    public final AppCompatTextView answerPercentText;
    public final AppCompatTextView answerText;
    public final Guideline percentGuideline;
    public final View progressBar;
    public final ConstraintLayout rootView;
    public final View textBackground;

    public PollAnswerRowNoImageBinding(ConstraintLayout rootView, AppCompatTextView answerText, AppCompatTextView answerPercentText, Guideline percentGuideline, View progressBar, View textBackground) {
        this.rootView = rootView;
        this.answerText = answerText;
        this.answerPercentText = answerPercentText;
        this.percentGuideline = percentGuideline;
        this.progressBar = progressBar;
        this.textBackground = textBackground;
    }

    /**
     * Each lookup runs only inside the previous one's null check, and id is reassigned just before
     * every lookup, so at the throw it holds the first absent id. Example: if
     * storyteller_poll_answer is found but storyteller_poll_answer_percent is not, id ends as the
     * percent id and every later lookup is skipped.
     */
    public static PollAnswerRowNoImageBinding bind(View rootView) {
        int id = R.id.storyteller_poll_answer;
        AppCompatTextView answerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.storyteller_poll_answer);
        if (answerText != null) {
            id = R.id.storyteller_poll_answer_percent;
            AppCompatTextView answerPercentText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.storyteller_poll_answer_percent);
            if (answerPercentText != null) {
                id = R.id.storyteller_poll_guideline_center;
                Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.storyteller_poll_guideline_center);
                if (guideline != null) {
                    // The center, left and right guidelines and the option image must exist for
                    // binding to succeed, but none of them is stored; only the percent guideline
                    // found next becomes percentGuideline.
                    id = R.id.storyteller_poll_guideline_left;
                    Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.storyteller_poll_guideline_left);
                    if (guideline2 != null) {
                        id = R.id.storyteller_poll_guideline_percent;
                        Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.storyteller_poll_guideline_percent);
                        if (guideline3 != null) {
                            id = R.id.storyteller_poll_guideline_right;
                            Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.storyteller_poll_guideline_right);
                            if (guideline4 != null) {
                                id = R.id.storyteller_poll_option_image;
                                AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.storyteller_poll_option_image);
                                if (image != null) {
                                    id = R.id.storyteller_poll_progressBar;
                                    View progressBar = ViewBindings.findChildViewById(rootView, R.id.storyteller_poll_progressBar);
                                    if (progressBar != null) {
                                        id = R.id.storyteller_poll_text_backgroud;
                                        View textBackground = ViewBindings.findChildViewById(rootView, R.id.storyteller_poll_text_backgroud);
                                        if (textBackground != null) {
                                            // The root is cast to ConstraintLayout, so a root of
                                            // another type fails with ClassCastException even
                                            // after all children were found.
                                            return new PollAnswerRowNoImageBinding((ConstraintLayout) rootView, answerText, answerPercentText, guideline3, progressBar, textBackground);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the missing id, and the
        // failure is reported as a NullPointerException carrying that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
