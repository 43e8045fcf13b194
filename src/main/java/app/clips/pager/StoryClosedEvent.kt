/*
 * Page event recording why a story closed; the reason may be null.
 */
package app.clips.pager

import com.torsano.domain.entities.ClosedReason

class StoryClosedEvent(
    storyId: String,
    val reason: ClosedReason?
) : PageBase()
