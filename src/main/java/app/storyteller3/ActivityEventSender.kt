package app.storyteller3

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The activity delegate of a stories scope: every event handed to [dispatcher] reaches the
 * collectors of [events]. No replay; up to 64 events wait for slow collectors, then the oldest is
 * dropped, so dispatching never suspends.
 */
class ActivityEventSender : ActivityDelegate {

    private val eventFlow = MutableSharedFlow<ScreenEvent>(0, 64, BufferOverflow.DROP_OLDEST)

    override val events: Flow<ScreenEvent> = eventFlow.asSharedFlow()

    val dispatcher = Dispatcher()

    override fun openAppLink(inAppLink: String) {
        dispatcher.dispatch(UserSwipedUpToApp(inAppLink, isStory = true))
    }

    inner class Dispatcher {
        fun dispatch(event: ScreenEvent) {
            eventFlow.tryEmit(event)
        }
    }
}
