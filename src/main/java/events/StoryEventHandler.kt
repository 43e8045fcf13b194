package events

import app.storyteller3.ContinuationState
import app.storyteller3.FetchStoriesComplete
import com.torsano.ui.list.StorytellerStoriesView

/**
 * Handles the stories feed's fetch results for the stories list they concern (null when none is
 * bound): the start and the end of a load reach the list's delegate.
 */
internal class StoryEventHandler(private val view: StorytellerStoriesView?) : (Any?) -> Unit {

    override fun invoke(event: Any?) {
        when (event) {
            is FetchStoriesComplete -> {
                view?.delegate?.onDataLoadComplete(event.success, event.error, event.dataCount)
            }

            ContinuationState -> {
                view?.delegate?.onDataLoadStarted()
            }

            else -> {}
        }
    }
}
