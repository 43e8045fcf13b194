package events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** App-wide events sent from places that have no view model to report to. */
object AppEvents {
    private val mutableEvents = MutableSharedFlow<Any>(extraBufferCapacity = 16)
    val events: SharedFlow<Any> = mutableEvents.asSharedFlow()

    fun send(event: Any) {
        mutableEvents.tryEmit(event)
    }
}
