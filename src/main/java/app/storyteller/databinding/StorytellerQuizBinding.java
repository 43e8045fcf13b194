/*
 * Binds a quiz layout made of title and subtitle text, four spacer views and four answer cards,
 * each card paired with a nested option layout bound through StorytellerQuizOptionBinding. inflate
 * inflates the layout and passes its root to bind, which looks up every required id through
 * require and fails fast on the first one absent. The nested option bindings throw in the same way
 * when one of their own children is missing.
 */
package app.storyteller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valtalia.app.R;

public final class StorytellerQuizBinding implements ViewBinding {
    public final CardView fourthOptionCard;
    public final CardView firstOptionCard;
    public final CardView secondOptionCard;
    public final CardView thirdOptionCard;
    public final ConstraintLayout rootView;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;

    public final StorytellerQuizOptionBinding fourthOption;
    public final StorytellerQuizOptionBinding firstOption;
    public final StorytellerQuizOptionBinding secondOption;
    public final StorytellerQuizOptionBinding thirdOption;
    public final Space spacerStart;
    public final Space spacerTop;
    public final Space spacerEnd;
    public final Space spacerBottom;

    /**
     * Parameters are positional: spacers arrive as start, end, top, bottom, unlike the field
     * order, and the four Space arguments share one type, so swapping two of them raises no
     * compile error.
     */
    public StorytellerQuizBinding(ConstraintLayout rootView, StorytellerQuizOptionBinding firstOption, CardView firstOptionCard, StorytellerQuizOptionBinding secondOption, CardView secondOptionCard, StorytellerQuizOptionBinding thirdOption, CardView thirdOptionCard, StorytellerQuizOptionBinding fourthOption, CardView fourthOptionCard, AppCompatTextView titleText, AppCompatTextView subtitleText, Space spacerStart, Space spacerEnd, Space spacerTop, Space spacerBottom) {
        this.rootView = rootView;
        this.firstOption = firstOption;
        this.firstOptionCard = firstOptionCard;
        this.secondOption = secondOption;
        this.secondOptionCard = secondOptionCard;
        this.thirdOption = thirdOption;
        this.thirdOptionCard = thirdOptionCard;
        this.fourthOption = fourthOption;
        this.fourthOptionCard = fourthOptionCard;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.spacerStart = spacerStart;
        this.spacerEnd = spacerEnd;
        this.spacerTop = spacerTop;
        this.spacerBottom = spacerBottom;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /** Inflates storyteller_quiz (a quiz question with four answer cards) into parent. */
    public static StorytellerQuizBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent false makes inflate return the inflated root instead of parent, so bind
        // always gets the quiz layout itself.
        View view = inflater.inflate(R.layout.storyteller_quiz, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The generic type is inferred at each call site from the constructor parameter it feeds, so a
     * view of the wrong class fails with ClassCastException at that call.
     */
    private static <T extends View> T require(View view, int id) {
        T found = ViewBindings.findChildViewById(view, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return found;
    }

    public static StorytellerQuizBinding bind(View view) {
        // Java evaluates these arguments left to right, so the ConstraintLayout cast runs before
        // any lookup, and the first missing id in argument order is the one reported. Example: if
        // the first option card is present but the second option's root is absent, the exception
        // names storyteller_quiz_second_option and no later lookup runs.
        return new StorytellerQuizBinding(
                (ConstraintLayout) view,
                StorytellerQuizOptionBinding.bind(require(view, R.id.storyteller_quiz_first_option)),
                require(view, R.id.storyteller_quiz_first_option_card),
                StorytellerQuizOptionBinding.bind(require(view, R.id.storyteller_quiz_second_option)),
                require(view, R.id.storyteller_quiz_second_option_card),
                StorytellerQuizOptionBinding.bind(require(view, R.id.storyteller_quiz_third_option)),
                require(view, R.id.storyteller_quiz_third_option_card),
                StorytellerQuizOptionBinding.bind(require(view, R.id.storyteller_quiz_fourth_option)),
                require(view, R.id.storyteller_quiz_fourth_option_card),
                require(view, R.id.storyteller_quiz_title),
                require(view, R.id.storyteller_quiz_subtitle),
                require(view, R.id.storyteller_quiz_spacer_start),
                require(view, R.id.storyteller_quiz_spacer_end),
                require(view, R.id.storyteller_quiz_spacer_top),
                require(view, R.id.storyteller_quiz_spacer_bottom));
    }
}
