/*
 * Routes list events to the delegate: ContinuationState reports that loading started,
 * FetchStoriesComplete passes on success, error and count, and OnPagerCleared stores the last id
 * in queryState before reporting that the player was dismissed. Any other event is ignored.
 */
package app.viewmodel

import com.torsano.ui.list.StorytellerListViewDelegate
import app.storyteller3.FetchStoriesComplete
import app.storyteller3.ContinuationState
import app.storyteller3.OnPagerCleared

internal class ListEventCollector(
  private val delegate: StorytellerListViewDelegate,
  private val viewModel: ClipsViewModel,
) {

  suspend fun handle(event: Any?) {
    when (event) {
      // Matched by equality, not by type, so only this single object triggers the branch.
      ContinuationState -> {
        delegate.onDataLoadStarted()
      }

      is FetchStoriesComplete -> {
        delegate.onDataLoadComplete(
          event.success,
          event.error,
          event.dataCount,
        )
      }

      is OnPagerCleared -> {
        viewModel.queryState.value = event.lastId
        delegate.onPlayerDismissed()
      }
    }
  }
}
