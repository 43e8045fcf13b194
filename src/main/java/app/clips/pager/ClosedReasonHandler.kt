/*
 * Handles a DismissScreen action by matching its reason string to the ClosedReason with the same
 * serializedValue, falling back to BACK_BUTTON_TAPPED when the reason is null or unmatched. It
 * then tracks the close and finishes the host activity if it is a ClipPagerActivity; other actions
 * are ignored.
 */
package app.clips.pager

import com.torsano.domain.entities.ClosedReason
import com.torsano.ui.pager.ClipPagerActivity
import com.torsano.ui.pager.StorytellerClipsFragment
import app.dismiss.DismissScreen
import app.dismiss.ScreenAction

internal class ClosedReasonHandler(private val fragment: StorytellerClipsFragment) {
    operator fun invoke(action: ScreenAction) {
        if (action is DismissScreen) {
            val reason = action.reason
                ?.let { value ->
                    ClosedReason.values().firstOrNull { it.serializedValue == value }
                }
                ?: ClosedReason.BACK_BUTTON_TAPPED
            fragment.tracker.trackClosed(reason)
            (fragment.requireActivity() as? ClipPagerActivity)?.finish()
        }
    }
}
