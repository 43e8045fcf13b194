/*
 * Switches a clip page between its live-unavailable notice and its video.
 */
package app.clips.pager

import androidx.core.view.isInvisible
import androidx.core.view.isVisible

public class LiveVisibilityUpdater(private val fragment: ClipFragment) {
  public operator fun invoke(isLive: Boolean) {
    val liveUnavailable = fragment.binding!!.liveNotAvailableContainer
    liveUnavailable.isVisible = isLive
    // isInvisible keeps the video's layout space while hidden, so the page doesn't reflow when it
    // returns.
    fragment.binding!!.clipVideo.storytellerAspectLayout.isInvisible = isLive
  }
}
