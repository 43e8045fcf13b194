/*
 * Gets a StoryEventTracker for a fragment when invoked by reading the fragment's scope value as a
 * FeatureComponent and asking its provider for a tracker.
 */
package app.clips.pager

import app.di.FeatureComponent
import app.tracking2.StoryEventTracker

class FragmentViewModelLambda(
    private val fragment: StoryFragment,
) : Function0<StoryEventTracker> {
    override fun invoke(): StoryEventTracker {
        val dependencies1 = fragment.scope.value
        val featureComponent = dependencies1 as FeatureComponent
        val storyEventTracker = featureComponent.storyEventTrackerProvider
        return storyEventTracker.get()
    }
}
