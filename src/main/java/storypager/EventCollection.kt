package storypager

import app.clips.pager.NavRequestHandler
import app.storyteller.viewer.OpenedState
import com.torsano.ui.pager.StoryPagerActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the view model's story navigation requests and moves the pager to the requested story
 * (NavRequestHandler), finishing when navigation runs past the first or last story.
 */
class EventCollection(
    private val activity: StoryPagerActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val handler = NavRequestHandler(activity)
        activity.viewModel.navigationFlow.collect { request ->
            if (request is OpenedState) handler.handle(request)
        }
    }
}
