/*
 * Handles each ScreenAction passed in. Only a DismissScreen does anything; every other action is
 * ignored, and nothing is ever emitted to the collector.
 */
package storypager

import app.dismiss.DismissScreen
import app.dismiss.ScreenAction
import com.torsano.ui.pager.StoryPagerViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Storyteller.dismissPlayer's screen actions: a DismissScreen finishes the pager, with the reason
 * it carries.
 */
class ScreenEventsBlock(
    private val viewModel: StoryPagerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (FlowCollector<Unit>, ScreenAction) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Unit>, action: ScreenAction) {
        if (action is DismissScreen) {
            // The flag is set before requestFinish, so it already holds while the request is
            // handled.
            viewModel.finishRequested = true
            viewModel.requestFinish(null, action.reason)
        }
    }
}
