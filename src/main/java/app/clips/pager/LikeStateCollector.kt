package app.clips.pager

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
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
        val changes = flow.onEach(LikeStateHandler(fragment))
        changes.launchIn(state)
    }
}
