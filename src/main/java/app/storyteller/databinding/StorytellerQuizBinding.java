package app.storyteller.databinding;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Root of a four-option quiz. Each option has both its nested option binding and the CardView
 * around it.
 */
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
     * Arguments pair each option binding with its card, first to fourth, then title and subtitle.
     * Spacers come start, end, top, bottom, not in field order. All four are Space, so a swap
     * still compiles.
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
}
