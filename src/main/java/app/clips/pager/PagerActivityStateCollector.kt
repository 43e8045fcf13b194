package app.clips.pager

import com.torsano.ui.pager.StoryPagerActivity
import flow.ClipChangeCollectorFlow
import flow.FlowUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the pager view model's state in the given scope, handing each one to [ActivityStateHandler].
 */
class PagerActivityStateCollector(private val activity: StoryPagerActivity) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(state: CoroutineScope) {
        // Collection lives only as long as the given scope.
        val changes = ClipChangeCollectorFlow(ActivityStateHandler(activity), activity.pagerViewModel.stateHolder.flow)
        FlowUtils.collectIn(changes, state)
    }
}
