package app.pager.flows

import com.torsano.ui.pager.pages.PollViewModel
import kotlinx.coroutines.flow.FlowCollector

public class PollVoteCounter(
    private val delegate: FlowCollector<List<Int>>,
    private val model: PollViewModel
) : FlowCollector<Int?> {

    // Emits the vote counts with one extra vote on the selected option index, if any
    override suspend fun emit(value: Int?) {
        val options = model.pollOptions
        val votes = mutableListOf<Int>()
        for (option in options) {
            votes.add(option.voteCount)
        }
        if (value != null) {
            // Value is an option index; one outside pollOptions throws IndexOutOfBoundsException.
            votes[value] = votes[value] + 1
        }
        // A copy is emitted, so the delegate cannot change the working list.
        delegate.emit(votes.toList())
        return Unit
    }
}
