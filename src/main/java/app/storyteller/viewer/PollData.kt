package app.storyteller.viewer

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the user's vote in a poll.
 *
 * @property answerId the selected answer id.
 */
internal data class PollData(val answerId: MutableStateFlow<String?>) {
    companion object {
        /**
         * Shared instance: its answer flow is mutable, so a vote written here is seen by every
         * user of EMPTY.
         */
        val EMPTY = PollData(MutableStateFlow(null))
    }
}
