package storypager

import app.clips.pager.PageBase
import app.clips.pager.StoryClosedEvent
import app.clips.pager.StoryPagerCloseCollector
import com.torsano.ui.pager.StoryPagerActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the view model's finish events: a closed story (or a finish request) records its
 * reason and finishes the activity (StoryPagerCloseCollector). Runs while the activity's lifecycle scope lives.
 */
class CloseCollection(
    private val activity: StoryPagerActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val collector = StoryPagerCloseCollector(activity)
        activity.viewModel.finishEvents.collect { event ->
            when (event) {
                is PageBase -> collector(event)
                // The view model's finish request carries what a closed-story event carries.
                is FinishRequest -> collector(StoryClosedEvent(event.storyId, event.reason))
            }
        }
    }
}
