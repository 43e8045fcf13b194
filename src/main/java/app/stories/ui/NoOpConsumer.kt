/*
 * Event handler that ignores every event; Instance is shared.
 */
package app.stories.ui

import app.storyteller3.Event

class NoOpConsumer : Function1<Event, Unit> {
    override fun invoke(event: Event) = Unit
    companion object {
        val Instance = NoOpConsumer()
    }
}
