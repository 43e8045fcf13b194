package storypager

import app.clips.pager.StoryPagerFlowCollector
import com.torsano.ui.pager.StoryPagerActivity
import kotlinx.coroutines.CoroutineScope

/** Starts collecting the pager's gestures (drag to dismiss) in the activity's lifecycle scope. */
class LifecycleCollection(
    private val activity: StoryPagerActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        StoryPagerFlowCollector(activity)(scope)
    }
}
