package app.storyteller3

import tx.g_2

internal class BooleanCollector(
    val delegate: g_2<Any?>,
) : g_2<Any?> {

    override suspend fun emit(value: Any?) {
        // The cast throws ClassCastException if the flow emits anything that is not a Boolean,
        // including null.
        delegate.emit(value as Boolean)
    }
}
