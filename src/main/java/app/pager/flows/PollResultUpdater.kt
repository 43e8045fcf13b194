/*
 * Publishes the poll's percentages as text when results should show and the poll is open;
 * otherwise it sets pollAnswerFlow to null.
 */
package app.pager.flows

import com.torsano.ui.pager.pages.PollViewModel

class PollResultUpdater(private val viewModel: PollViewModel) : suspend (Boolean) -> Unit {
    override suspend fun invoke(showResult: Boolean) {
        if (showResult && viewModel.poll.isOpen()) viewModel.pollAnswerFlow.value =
            viewModel.poll.percentages.toString() else viewModel.pollAnswerFlow.value = null
    }
}
