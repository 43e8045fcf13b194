package storypager

import app.story.usecases.StoryLoadLambda
import com.torsano.ui.pager.StoryPagerViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Runs on the IO scope when the viewer stops: the read pages and answers kept in memory so far are
 * saved, so they outlive the activity even when the view model is never cleared.
 */
class PagerStopBlock(
    private val viewModel: StoryPagerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        StoryLoadLambda(viewModel.story)()
    }
}
