package app.storyteller3

import com.torsano.domain.entities.Error
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The fetch state of a stories scope: the story list loader reports how each load ended through
 * [onResult], and the scope's screens collect [events]. The last result replays to a new collector
 * (a list whose first load ended before it subscribed, as the dashboard's row); up to 64 results
 * wait for slow collectors, then the oldest is dropped, so reporting never suspends.
 */
class StoryRepoDelegate {

    private val results = MutableSharedFlow<FetchResult>(1, 64, BufferOverflow.DROP_OLDEST)

    val events: Flow<FetchResult> = results.asSharedFlow()

    /** Reports a fetch state, such as [ContinuationState] when a load starts. */
    fun post(state: FetchResult) {
        results.tryEmit(state)
    }

    /** Reports the end of a load; an error other than ContentNotFoundError is reported as none. */
    fun onResult(success: Boolean, error: Error?, count: Int) {
        results.tryEmit(FetchStoriesComplete(success, error as? Error.ContentNotFoundError, count))
    }
}
