/*
 * Turns story fetch results into data-load callbacks on the clips view's delegate. Placeholders
 * and unknown results are dropped, and so is every result when the view or delegate is null.
 */
package app.story.clips

import app.storyteller3.ContinuationState
import app.storyteller3.FetchResult
import app.storyteller3.FetchStoriesComplete
import app.storyteller3.PlaceholderFetch
import com.torsano.ui.list.StorytellerClipsView

internal class ClipDataEventHandler : ClipEventHandler {

  override fun onClipEvent(event: FetchResult, view: StorytellerClipsView?) {
    when (event) {
      is PlaceholderFetch -> {} // Ignoring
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
