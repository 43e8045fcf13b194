package app.storyteller3

import channels.BufferOverflow
import kotlinx.coroutines.CoroutineScope
import flow.MutableSharedFlow

class EventBuffer(private val coroutineScope: CoroutineScope) : StoryRepository {

    /**
     * No replay; up to 64 buffered actions, and when full the oldest is dropped, so emitters never
     * suspend.
     */
    val channel = MutableSharedFlow<() -> Unit>(0, 64, BufferOverflow.DROP_OLDEST)

    companion object {

    }
}
