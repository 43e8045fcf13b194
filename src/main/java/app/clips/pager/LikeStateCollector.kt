package app.clips.pager

import flow.ClipChangeCollectorFlow
import flow.FlowUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the like changes of the fragment's clip view model in the given scope,
 * handing each one to [LikeStateHandler].
 */
class LikeStateCollector(private val fragment: ClipFragment) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(state: CoroutineScope) {
        // Like changes are adapted through the same wrapper shape as clip changes, so one
        // collector flow type serves both.
        val flow = with(android.support.v4.media.f_2) { fragment.getClipViewModel().likeChanges.x() }
        val changes = ClipChangeCollectorFlow(LikeStateHandler(fragment), flow)
        FlowUtils.collectIn(changes, state)
    }
}
