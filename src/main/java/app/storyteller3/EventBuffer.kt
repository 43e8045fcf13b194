/*
 * Holds a shared flow of events with no replay, buffering up to 64 and dropping the oldest when
 * full.
 */
package app.storyteller3

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

class EventBuffer(val coroutineScope: CoroutineScope) : StoryRepository {

    override val channel = MutableSharedFlow<Event>(0, 64, BufferOverflow.DROP_OLDEST)

    companion object {

    }
}
