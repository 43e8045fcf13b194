package storypager

import app.di.FeatureComponent
import app.storyteller.viewer.StoryNavigator
import com.torsano.ui.pager.StoryPagerViewModel

/**
 * The scope's [StoryNavigator], which dispatches the pager's page and story change requests.
 */
class DispatcherInitializer(
    private val viewModel: StoryPagerViewModel,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> StoryNavigator {
    override fun invoke(): StoryNavigator =
        (viewModel.scope as FeatureComponent).storyNavigatorProvider.get()
}
