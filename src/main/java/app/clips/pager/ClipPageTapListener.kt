/*
 * Toggles playback of the owner's current clip when the page is tapped, and logs the clip id for
 * each tap it handles.
 */
package app.clips.pager

import android.os.SystemClock
import android.view.View
import com.torsano.ui.pager.ClipViewModel

internal class ClipPageTapListener(
    private val owner: ClipFragment,
) : View.OnClickListener {
    /**
     * Elapsed-realtime of the last handled tap, in milliseconds.
     */
    private var lastClickTime: Long = 0L

    override fun onClick(v: View) {
        val current = SystemClock.elapsedRealtime()
        // Ignores taps that come within a second of the last handled one.
        if (current - lastClickTime < 1000L) return

        val requester: ClipViewModel = owner.clipViewModel
        owner.logger.info(
            "ClipViewModel: onPageTapConfirmed, clipId = ${requester.clip.id}",
            "Storyteller"
        )
        requester.togglePlayback()
        // The time is stamped only after a handled tap, so dropped taps don't extend the window:
        // taps at 10.0 s, 10.6 s and 11.1 s handle the first and third.
        lastClickTime = current
    }
}
