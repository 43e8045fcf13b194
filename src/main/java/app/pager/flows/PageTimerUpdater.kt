/*
 * Rewrites the poll timer's elapsed and duration; it does nothing without a page id, when the
 * timer is stopped, or at progress 1 or above.
 */
package app.pager.flows

import com.torsano.ui.pager.pages.PollViewModel
import kotlin.math.roundToLong

internal class PageTimerUpdater(
    private val model: PollViewModel
) {
    // Rescales the running timer so that 2.5 s remain at the current progress
    suspend operator fun invoke(pageId: String?): Unit {
        if (pageId == null || !model.pollTimer.running) return
        val progress = model.pollTimer.getProgress()
        if (!(progress < 1f)) return
        val elapsedMs = 2500f
        // At p = 0.75: duration = 2500 / 0.25 = 10000, elapsed = 7500.
        val durationMs = elapsedMs / (1f - progress)
        val store = model.pollTimer
        store.elapsed = (durationMs - elapsedMs).roundToLong()
        store.duration = durationMs.roundToLong()
    }
}
