package app.story.clips

import app.storyteller3.Event
import com.torsano.ui.list.StorytellerClipsView

/**
 * Handles the clip pager's events for the clips view that opened it (null when none is bound).
 */
interface ClipPagerEventHandler {
  fun onPagerEvent(event: Event, view: StorytellerClipsView?)
}
