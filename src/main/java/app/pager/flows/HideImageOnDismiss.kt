/*
 * Reacts to any UI event, whatever its kind, by hiding the story image and clearing the poll view
 * model's awaiting-dismissal flag.
 */
package app.pager.flows

import androidx.appcompat.widget.AppCompatImageView
import app.ui.UiEvent

class HideImageOnDismiss(imageView: AppCompatImageView, storytellerEngagementFragment: StorytellerEngagementFragment) : Function1<UiEvent, Unit> {
    private val storyImageView: AppCompatImageView = imageView;
    private val storytellerEngagementFragment: StorytellerEngagementFragment = storytellerEngagementFragment;

    override fun invoke(event: UiEvent) {
        // 4 is View.INVISIBLE, so the image keeps its layout space while hidden.
        storyImageView.setVisibility(4);
        storytellerEngagementFragment.pollViewModel.awaitingStoryDismissal.value = false;
    }
}
