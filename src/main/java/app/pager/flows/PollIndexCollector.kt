package app.pager.flows

import com.torsano.ui.pager.pages.PollViewModel
import kotlinx.coroutines.flow.FlowCollector

class PollIndexCollector(
    private val result: FlowCollector<Int>,
    private val pollViewModel: PollViewModel
) : FlowCollector<String> {

    /**
     * Maps each emitted answer id to its option index and passes it downstream in emission order.
     */
    override suspend fun emit(value: String) {
        // Position of the option with the emitted answer id, or -1 when none matches.
        val index = pollViewModel.pollOptions.indexOfFirst { it.answerId == value }
        result.emit(index)
    }
}
