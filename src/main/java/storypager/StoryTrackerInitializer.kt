package storypager

import app.storyteller3.StoryRepository
import com.torsano.ui.pager.StoryPagerViewModel

/**
 * The pager events of the view model's data source (its EventBuffer), on which the pager reports
 * itself cleared.
 */
class StoryTrackerInitializer(
    private val viewModel: StoryPagerViewModel,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> StoryRepository {
    override fun invoke(): StoryRepository = viewModel.dataSource.storyPagerActivityDelegate
}
