/*
 * Builds a new StoryLoader on each call, using the stories repository reached through the model's
 * scope, which must be a FeatureComponent.
 */
package app.clips.pager

import com.torsano.ui.pager.StoryPagerViewModel
import app.story.content.StoriesRepository
import app.di.FeatureComponent
import app.story.usecases.StoryLoader

internal class ClipDataSourceFactory(
    private val model: StoryPagerViewModel,
) : () -> StoryLoader {
    override fun invoke(): StoryLoader =
        StoryLoader((model.scope as FeatureComponent).appComponent.storiesRepositoryProvider.get() as StoriesRepository)
}
