/*
 * Fetches the activity delegate from the story view model's scope, which must be a
 * FeatureComponent. Each call asks the provider again.
 */
package app.clips.pager

import com.torsano.ui.pager.StoryViewModel
import app.di.FeatureComponent

internal class RepositoryLambda(private val storyViewModel: StoryViewModel) : Function0<Any> {
    public override fun invoke(): Any =
            (storyViewModel.scope as FeatureComponent).activityDelegateProvider.get()
}
