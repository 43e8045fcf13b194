package app.stories.list

import app.storyteller3.ContinuationState
import app.storyteller3.FetchStoriesComplete
import com.torsano.ui.list.StorytellerListViewDelegate

/**
 * Handles the stories feed's fetch results for a Compose stories list (storyteller/ui/compose
 * StorytellerList): the start and the end of a load reach the list's delegate; other events are
 * ignored.
 */
internal class DelegateCallback(private val delegate: StorytellerListViewDelegate) : (Any?) -> Unit {

    override fun invoke(event: Any?) {
        when (event) {
            is FetchStoriesComplete -> {
                delegate.onDataLoadComplete(event.success, event.error, event.dataCount)
            }

            ContinuationState -> {
                delegate.onDataLoadStarted()
            }

            else -> {}
        }
    }
}
