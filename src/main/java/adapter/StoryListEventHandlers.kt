package adapter

import app.story.clips.InteractionEventHandler
import app.story.clips.StoryInteractionHandler
import app.stories.list.DelegateCallback
import app.storyteller3.OnPagerCleared
import com.torsano.ui.list.StorytellerListViewDelegate
import com.torsano.ui.list.StorytellerStoriesView
import kotlinx.coroutines.CoroutineScope

/**
 * The handlers a stories list view subscribes its data source's events with
 * (StorytellerDataSource.subscribeEventFlows): pager events, load results and interactions.
 */
internal object StoryListEventHandlers {
    /** The player closed: the view's current delegate hears it. */
    fun getStorytellerActivityProvider(view: StorytellerStoriesView): (Any?) -> Unit = { event ->
        if (event is OnPagerCleared) view.delegate?.onPlayerDismissed()
    }

    /** The start and end of each load reach the delegate (none: nothing is told). */
    fun getEventListener(delegate: StorytellerListViewDelegate?): (Any?) -> Unit =
        if (delegate != null) DelegateCallback(delegate) else { _ -> }

    /** The user's interactions on the player's screens, handled in the view's scope. */
    fun getIsParentViewReloading(scope: CoroutineScope): InteractionEventHandler = StoryInteractionHandler(scope)
}
