/*
 * Event callback that ignores every event it receives.
 */
package app.search5

import app.storyteller3.Event

object NoopConsumer : (app.storyteller3.Event) -> Unit {

    override fun invoke(
        p1: app.storyteller3.Event
    ) {

    }

}
