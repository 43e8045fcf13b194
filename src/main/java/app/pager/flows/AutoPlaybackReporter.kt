/*
 * On each Unit signal, moves to the next item as story auto-playback, but only while the current
 * value of progressFlow is true.
 */
package app.pager.flows

import com.torsano.domain.entities.OpenedReason
import com.torsano.ui.pager.pages.VideoViewModel

class AutoPlaybackReporter(private val viewModel: VideoViewModel) : suspend (Unit) -> Unit {
    override suspend fun invoke(value: Unit) {
        if (viewModel.progressFlow.value) viewModel.connection.goToNextItem(OpenedReason.STORY_AUTO_PLAYBACK)
    }
}
