package app.storyteller3

import com.torsano.domain.entities.Error
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The fetch state of a stories or clips source: [ContinuationState] when a load starts, then a
 * [FetchStoriesComplete] with its result.
 */
class FetchResultFlow private constructor(
    private val events: MutableSharedFlow<FetchResult>,
) : Flow<FetchResult> by events {

    constructor() : this(MutableSharedFlow(extraBufferCapacity = 1))

    suspend fun emit(value: FetchResult) {
        events.emit(value)
    }

    /** Reports the end of a load; an error other than ContentNotFoundError is reported as none. */
    suspend fun reportResult(success: Boolean, error: Error?, count: Int) {
        events.emit(FetchStoriesComplete(success, error as? Error.ContentNotFoundError, count))
    }
}
