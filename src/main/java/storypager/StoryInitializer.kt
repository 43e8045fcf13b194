package storypager

import app.di.FeatureComponent
import app.story.usecases.StoryLoader
import com.torsano.ui.pager.StoryPagerViewModel

/**
 * The pager's [StoryLoader] over the app's stories status repository (read and answered state).
 */
class StoryInitializer(private val viewModel: StoryPagerViewModel) : () -> StoryLoader {
    override fun invoke(): StoryLoader =
        StoryLoader((viewModel.scope as FeatureComponent).appComponent.storiesRepositoryProvider.get())
}
