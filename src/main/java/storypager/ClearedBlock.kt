package storypager

import app.story.usecases.StoryLoadLambda
import com.torsano.ui.pager.StoryPagerViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Runs when the pager view model is cleared: the read pages and answers kept in memory while the
 * pager was open are saved (StoryLoadLambda on the pager's story loader).
 */
class ClearedBlock(
    private val viewModel: StoryPagerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        StoryLoadLambda(viewModel.story)()
    }
}
