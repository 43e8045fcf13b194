package app.clips.pager

import app.video.ProgressPollingCoroutine
import app.video.VideoPlayerImpl
import com.torsano.ui.pager.ClipViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Runs the clip player's [ProgressPollingCoroutine] (with 20L and an
 * [AdProgressTracker] for the view model) in a child coroutine scope.
 */
class DelayedRefreshLambda(
    private val model: ClipViewModel,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope parameter is unused; coroutineScope opens its own child scope and suspends until
     * polling finishes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val player = model.player as VideoPlayerImpl
        val tracker = AdProgressTracker(model)
        // The 20L and the tracker are passed straight to ProgressPollingCoroutine.
        coroutineScope { ProgressPollingCoroutine(20L, player) { tracker(it) }.poll(this) }
    }
}
