package app.clips.pager

import com.torsano.ui.pager.StorytellerClipsFragment
import kotlinx.coroutines.CoroutineScope

/**
 * The clips player's pull-to-refresh: re-syncs the saved statuses and reloads the feed through the
 * pager's clips controller, and stops the spinner when the reload is done (at once when no pager is
 * shown yet).
 */
internal class ResetPagerLambda(
    private val fragment: StorytellerClipsFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val pager = fragment.clipPagerFragment
        if (pager == null) {
            fragment.binding.root.isRefreshing = false
            return
        }
        pager.clipsController.value.syncAndReload {
            fragment.view?.post { fragment.binding.root.isRefreshing = false }
        }
    }
}
