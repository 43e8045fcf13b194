/*
 * Supplies the story repository on demand by casting the view model's scope to the feature
 * component and asking its provider.
 */
package app.clips.pager

import app.di.FeatureComponent
import app.storyteller3.StoryRepository
import com.torsano.ui.pager.ClipPagerViewModel

class ClipPagerDataLambda(private val viewModel: ClipPagerViewModel) : () -> StoryRepository {
    override fun invoke(): StoryRepository = (viewModel.scope as FeatureComponent).storyRepositoryProvider.get() as StoryRepository
}
