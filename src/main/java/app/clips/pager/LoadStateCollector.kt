/*
 * Maps fetch states for the clips screen onto its pull-to-refresh spinner and the optional
 * listener's load callbacks.
 */
package app.clips.pager

import app.storyteller3.FetchLoading
import app.storyteller3.FetchResult
import app.storyteller3.FetchStarted
import app.storyteller3.FetchStoriesComplete
import com.torsano.ui.pager.StorytellerClipsFragment

public class LoadStateCollector(private val fragment: StorytellerClipsFragment) {
  public fun collect(state: FetchResult) {
    // Loading and completion both stop the spinner; a started state, or any other state, leaves it
    // unchanged.
    if (state == FetchLoading) {
      fragment.binding.root.isRefreshing = false
      return
    }
    if (state is FetchStoriesComplete) {
      // With no listener set, completion only stops the spinner.
      fragment.listener?.onDataLoadComplete(
        state.success,
        state.error,
        state.dataCount,
      )
      fragment.binding.root.isRefreshing = false
      return
    }
    if (state == FetchStarted) {
      fragment.listener?.onDataLoadStarted()
      return
    }
  }
}
