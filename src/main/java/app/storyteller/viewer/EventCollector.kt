/*
 * Suspending callable that hands each event straight to the wrapped non-suspending action.
 */
package app.storyteller.viewer

import app.storyteller3.Event

internal class EventCollector(private val action: (event: Event)->Unit)
{
    suspend operator fun invoke(event: Event) = action(event)
}
