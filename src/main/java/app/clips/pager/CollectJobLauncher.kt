/*
 * Starts ClipsStateUpdater for the given state in the fragment's lifecycleScope, cancels the
 * previous state job and stores the new one in its place.
 */
package app.clips.pager

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class CollectJobLauncher(
    private val fragment: ClipsFragment,
    private val state: ClipsLoadState
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(isFlagSet: Boolean) {
        val job = fragment.lifecycleScope.launch(block = ClipsStateUpdater(fragment, state, null))
        fragment.stateJob?.cancel()
        fragment.stateJob = job
    }
}
