/*
 * Adapts a HomeViewModel into a plain function that passes each event to onTriggerEvent.
 */
package app.destinations

import app.checkout2.DialogEvent as HomeEvent
import app.checkout2.HomeViewModel

internal class HomeEventForwarder(
    private val receiver: HomeViewModel,
) : (HomeEvent) -> Unit {
    override fun invoke(event: HomeEvent) = receiver.onTriggerEvent(event)
}
