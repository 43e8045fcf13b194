/*
 * Returns, by kind, either the story event tracker from a StoryPagerViewModel's component (kind 0)
 * or a StoryFragment view model's uiState (other kinds). A target that doesn't match its kind
 * fails the cast.
 */
package app.clips.pager

import app.tracking2.StoryEventTracker
import com.torsano.ui.pager.StoryPagerViewModel
import app.di.FeatureComponent

class ViewModelLambda2(
    private val kind: Int,
    private val target: Any,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> ((target as StoryPagerViewModel).scope as FeatureComponent).storyEventTrackerProvider.get() as StoryEventTracker
        else -> (target as StoryFragment).viewModel.uiState
    }
}
