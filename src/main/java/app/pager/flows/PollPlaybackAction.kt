/*
 * Starts or stops the poll page's timer to match the playing flag.
 */
package app.pager.flows

import com.torsano.ui.pager.pages.PollViewModel

class PollPlaybackAction(
    private val pollViewModel: PollViewModel
) {
    suspend operator fun invoke(playing: Boolean) {
        pollViewModel.pollTimer.setRunning(playing)
    }
}
