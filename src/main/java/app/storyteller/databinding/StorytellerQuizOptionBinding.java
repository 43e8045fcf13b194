/*
 * Binds one quiz answer option: bind checks ten required child ids under the root in a fixed
 * order, throws on the first missing one, and keeps the answer text, the correct and incorrect tag
 * images and the text background view. It is used on its own and from the parent quiz binding,
 * which passes each option's root here; getRoot returns the ConstraintLayout root.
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

public final class StorytellerQuizOptionBinding implements ViewBinding {
    public final AppCompatTextView answerText;
    public final AppCompatImageView correctTag;
    public final AppCompatImageView incorrectTag;
    public final View textBackground;

    public final ConstraintLayout rootView;

    /**
     * The constructor stores only what it is given and does no null checks of its own.
     */
    public StorytellerQuizOptionBinding(ConstraintLayout rootView, AppCompatTextView answerText, AppCompatImageView correctTag, AppCompatImageView incorrectTag, View textBackground) {
        this.rootView = rootView;
        this.answerText = answerText;
        this.correctTag = correctTag;
        this.incorrectTag = incorrectTag;
        this.textBackground = textBackground;
    }

    /**
     * id is overwritten just before each lookup, and each lookup runs only when all previous ones
     * succeeded, so on failure id names the first gap. Example: answer text and correct tag found,
     * bottom-marker guideline absent: id stays storyteller_quiz_guideline_bottom_marker and the
     * remaining seven lookups never run.
     */
    public static StorytellerQuizOptionBinding bind(View rootView) {
        int id = R.id.storyteller_quiz_answer;
        AppCompatTextView answerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.storyteller_quiz_answer);
        if (answerText != null) {
            id = R.id.storyteller_quiz_correct_tag;
            AppCompatImageView correctTag = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.storyteller_quiz_correct_tag);
            if (correctTag != null) {
                // All five guidelines and the option image are required for success, but they are
                // dropped after the check; none reaches the constructor.
                id = R.id.storyteller_quiz_guideline_bottom_marker;
                Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.storyteller_quiz_guideline_bottom_marker);
                if (guideline != null) {
                    id = R.id.storyteller_quiz_guideline_center;
                    Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.storyteller_quiz_guideline_center);
                    if (guideline2 != null) {
                        id = R.id.storyteller_quiz_guideline_left;
                        Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.storyteller_quiz_guideline_left);
                        if (guideline3 != null) {
                            id = R.id.storyteller_quiz_guideline_right;
                            Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.storyteller_quiz_guideline_right);
                            if (guideline4 != null) {
                                id = R.id.storyteller_quiz_guideline_top_marker;
                                Guideline guideline5 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.storyteller_quiz_guideline_top_marker);
                                if (guideline5 != null) {
                                    id = R.id.storyteller_quiz_incorrect_tag;
                                    AppCompatImageView incorrectTag = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.storyteller_quiz_incorrect_tag);
                                    if (incorrectTag != null) {
                                        id = R.id.storyteller_quiz_option_image;
                                        AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.storyteller_quiz_option_image);
                                        if (image != null) {
                                            id = R.id.storyteller_quiz_text_backgroud;
                                            View textBackground = ViewBindings.findChildViewById(rootView, R.id.storyteller_quiz_text_backgroud);
                                            if (textBackground != null) {
                                                // The root is cast to ConstraintLayout only after
                                                // every child was found, so a root of another type
                                                // throws ClassCastException instead of the
                                                // missing-view error.
                                                return new StorytellerQuizOptionBinding((ConstraintLayout) rootView, answerText, correctTag, incorrectTag, textBackground);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The resource name includes package and type and is wrapped in a NullPointerException,
        // the same failure shape as the other bind methods here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
