package polling

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import poll.PollAnswer

/**
 * The results of one poll page while it is shown: every answer's votes as the feed loaded them,
 * with the vote cast here added to the chosen answer. Results are kept by the chosen answer's id
 * and made when the page is tracked; a page no longer shown is dropped.
 */
class PollHelper(private val answers: List<PollAnswer>) {

    private val trackedPages = mutableMapOf<String, String?>()
    private val results = mutableMapOf<String, MutableStateFlow<List<PollResult>?>>()

    /** Results by the chosen answer's id; none before a vote. */
    val pollResults = Results()

    inner class Results {
        operator fun get(answerId: String?): StateFlow<List<PollResult>?>? {
            answerId ?: return null
            // A vote cast while the page is shown gets its results at once.
            if (answerId !in results && trackedPages.isNotEmpty()) fetch(answerId)
            return results[answerId]
        }
    }

    fun addToTrackedPagesAndFetchResults(pageId: String, answerId: String?) {
        trackedPages[pageId] = answerId
        if (answerId != null) fetch(answerId)
    }

    fun removePollListener(pageId: String) {
        trackedPages.remove(pageId)
    }

    private fun fetch(answerId: String) {
        results.getOrPut(answerId) { MutableStateFlow(null) }.value =
            answers.map { PollResult(it.id, it.voteCount + if (it.id == answerId) 1 else 0) }
    }
}

/** One answer's share of a poll: its id and its number of votes. */
data class PollResult(val answerId: String, val numberOfVotes: Int)
