package app.clips.pager

import com.torsano.ui.pager.StoryPagerActivity
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the pager view model's state in the given scope, handing each one to [ActivityStateHandler].
 */
class PagerActivityStateCollector(private val activity: StoryPagerActivity) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(state: CoroutineScope) {
        // Collection lives only as long as the given scope.
        val changes = activity.pagerViewModel.stateHolder.flow.onEach(ActivityStateHandler(activity))
        changes.launchIn(state)
    }
}
