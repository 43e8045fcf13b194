package app.story.clips

import app.storyteller3.FetchResult
import com.torsano.ui.list.StorytellerClipsView

/**
 * Handles the clip feed's fetch results for the clips view they concern (null when none is bound).
 */
interface ClipEventHandler {
  fun onClipEvent(event: FetchResult, view: StorytellerClipsView?)
}
