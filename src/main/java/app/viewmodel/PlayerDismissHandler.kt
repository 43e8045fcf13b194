/*
 * Acts only on OnPagerCleared: sets the view model's search query to the event's lastId, then
 * calls the list delegate's onPlayerDismissed; anything else is ignored.
 */
package app.viewmodel

import app.storyteller3.Event
import app.storyteller3.OnPagerCleared
import com.torsano.ui.list.StorytellerListViewDelegate

internal class PlayerDismissHandler(
    private val viewModel: StoriesViewModel,
    private val listDelegate: StorytellerListViewDelegate,
) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        if (event is OnPagerCleared) {
            viewModel.searchQuery.value = event.lastId
            listDelegate.onPlayerDismissed()
        }
    }
}
