package storypager

import com.torsano.domain.entities.stories.Story
import com.torsano.ui.pager.StoryPagerViewModel

/**
 * Each new list of the pager's stories: the pager counts as loaded once a list arrived.
 */
class StoryUpdatesBlock(
    private val viewModel: StoryPagerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (List<Story>) -> Unit {
    override suspend fun invoke(stories: List<Story>) {
        viewModel.loaded = true
    }
}
