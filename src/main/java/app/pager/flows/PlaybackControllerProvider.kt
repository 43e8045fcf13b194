/*
 * On each call, fetches a story navigator from the quiz fragment's feature component; both casts
 * throw if the objects have other types.
 */
package app.pager.flows

import app.di.FeatureComponent
import app.storyteller.viewer.StoryNavigator

class PlaybackControllerProvider(
    private val quizFragment: QuizFragment
) : Function0<StoryNavigator> {
    override fun invoke(): StoryNavigator {
        return (quizFragment.featureComponent as FeatureComponent).storyNavigatorProvider.get() as StoryNavigator
    }
}
