/*
 * Keeps the play card and story pager visibility in step with one transition, running the controls
 * action after hiding the pager and the pager reset after showing it again.
 */
package app.transition

import android.transition.Transition
import android.view.View
import app.clips.pager.PagerResetLambda
import app.clips.pager.ShowControlsAction
import app.storyteller.databinding.StorytellerActivityPagerBinding

/**
 * Hides the story pager behind the play card while the transition runs
 * and shows both again once it ends or is cancelled.
 */
internal class TransitionVisibilityListener(
    private val binding: StorytellerActivityPagerBinding,
    private val onStarted: ShowControlsAction,
    private val onEnded: PagerResetLambda
) : Transition.TransitionListener {

    override fun onTransitionStart(transition: Transition) {
        binding.playCard.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the pager's layout space, so the surrounding layout
        // does not shift while the card animates.
        binding.storyPager.visibility = View.INVISIBLE
        onStarted.invoke()
    }

    override fun onTransitionEnd(transition: Transition) {
        binding.playCard.visibility = View.VISIBLE
        binding.storyPager.visibility = View.VISIBLE
        // Both views are visible before the reset callback runs.
        onEnded.invoke()
    }

    /**
     * Cancel repeats the end steps, so an interrupted transition does not leave the pager
     * invisible.
     */
    override fun onTransitionCancel(transition: Transition?) {
        binding.playCard.visibility = View.VISIBLE
        binding.storyPager.visibility = View.VISIBLE
        onEnded.invoke()
    }

    /**
     * Pause and resume leave visibility as it is.
     */
    override fun onTransitionPause(transition: Transition?) = Unit
    override fun onTransitionResume(transition: Transition?) = Unit
}
