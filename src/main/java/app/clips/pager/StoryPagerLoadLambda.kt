/*
 * Runs as a suspend block that reads the view model's lazily held story loader and calls its load.
 */
package app.clips.pager

import com.torsano.ui.pager.StoryPagerViewModel
import kotlinx.coroutines.CoroutineScope

class StoryPagerLoadLambda(
    private val viewModel: StoryPagerViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val loader = viewModel.storyLazy.value
        loader.load()
    }
}
