package app.clips.pager

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the changes of the fragment's clip view model in the given scope,
 * handing each one to [CategoryDetailsLauncherSuspendLambda].
 */
class ClipStateCollector(private val fragment: ClipFragment) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(state: CoroutineScope) {
        // The collection stops when the given scope is cancelled, so the caller's scope bounds how
        // long clip changes keep reaching the handler.
        val sourceFlow = fragment.clipViewModel.changes
        val changes = sourceFlow.onEach(CategoryDetailsLauncherSuspendLambda(fragment)::invoke)
        changes.launchIn(state)
    }
}
