package app.clips.pager

import androidx.lifecycle.lifecycleScope
import app.tracking2.attach
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda object for the clip pager host; the coroutine scope it receives is ignored,
 * tracking runs in the host's lifecycle scope instead.
 */
class ClipChangeLambda(
    private val owner: ClipsFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val tracker = owner.viewModel.pagerTracker
        val model = owner.viewModel
        val coroutineScope = owner.lifecycleScope
        // Starts clip tracking for the pager's current clip stream, collecting in the host's lifecycle scope.
        tracker.attach(
            clipPagerViewModel = model,
            trackingScope = coroutineScope,
        )
    }
}
