/*
 * Forwards each value to the delegate cast to Boolean, so any non-Boolean or null value makes the
 * cast throw.
 */
package app.storyteller3

import kotlinx.coroutines.flow.FlowCollector

internal class BooleanCollector(
    val delegate: FlowCollector<Any?>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        delegate.emit(value as Boolean)
    }
}
