/*
 * Applies a story change request to the story pager, moving it to the requested story and asking
 * the view model to finish when navigation runs past either end.
 */
package app.clips.pager

import com.torsano.ui.pager.StoryPagerActivity
import com.torsano.ui.pager.StoryPagerViewModel
import app.storyteller.viewer.AfterLast
import app.storyteller.viewer.BeforeFirst
import app.storyteller.viewer.OpenedState
import app.storyteller.viewer.ValidStoryChangeRequest

public class NavRequestHandler(private val activity: StoryPagerActivity) {
  public fun handle(request: OpenedState) {
    val destination: Int?
    val model: StoryPagerViewModel = activity.viewModel
    if (request is ValidStoryChangeRequest) {
      // A request that isn't already opened first publishes its story as current, before the pager
      // moves.
      if (!request.isOpened) {
        model.storyState._currentStory.value = request.story
      }
      // Index comes from the adapter's story list; throws if the adapter isn't a StoryPagerAdapter
      // or has no list.
      destination =
          (activity.pager.adapter as? StoryPagerAdapter)?.stories?.indexOf(request.story) ?:
              error("storyPagerAdapter.data is null")
    } else {
      destination = null
    }
    if (destination != null) {
      // isOpened doubles as the smooth-scroll flag.
      activity.binding.storyPager.setCurrentItem(destination, request.isOpened)
    }
    // Past-the-end requests carry no destination, so only requestFinish runs.
    if (request is BeforeFirst || request is AfterLast) {
      model.requestFinish(null, null)
    }
  }
}
