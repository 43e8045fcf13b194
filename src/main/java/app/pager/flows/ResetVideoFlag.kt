/*
 * Sets isBuffering to false on every call, ignoring the visible argument.
 */
package app.pager.flows

import com.torsano.ui.pager.pages.VideoViewModel

class ResetVideoFlag(
    private val model: VideoViewModel
) {
    suspend operator fun invoke(visible: Boolean): Unit {
        model.isBuffering.value = false
    }
}
