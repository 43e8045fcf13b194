package app.story.clips

import app.storyteller3.Event
import app.storyteller3.OnPagerCleared
import com.torsano.ui.list.StorytellerClipsView

internal class PlayerDismissEventHandler : ClipPagerEventHandler {

  /**
   * Only OnPagerCleared is handled; every other event is ignored.
   */
  override fun onPagerEvent(event: Event, view: StorytellerClipsView?) {
    when (event) {
      is OnPagerCleared -> {
        // Reset the anchor views' alpha and clear any snapshots on dismiss
        view?.setChildrenAnchorViewAlpha()
        // Snapshots are cleared before the delegate hears of the dismissal.
        view?.clearSnapshotsForCurrentStories()
        view?.delegate?.onPlayerDismissed()
      }

      else -> {}
    }
  }
}
