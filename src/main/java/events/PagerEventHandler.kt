package events

import app.storyteller3.OnPagerCleared
import com.torsano.ui.list.StorytellerStoriesView

/**
 * Handles the stories pager's events for the stories list they concern (null when none is bound):
 * only OnPagerCleared is handled, every other event is ignored.
 */
internal class PagerEventHandler(private val view: StorytellerStoriesView?) : (Any?) -> Unit {

    override fun invoke(event: Any?) {
        when (event) {
            is OnPagerCleared -> {
                // Reset the anchor views' alpha and clear any snapshots on dismiss
                view?.setChildrenAnchorViewAlpha()
                view?.clearSnapshotsForCurrentStories()
                view?.delegate?.onPlayerDismissed()
            }

            else -> {}
        }
    }
}
