/*
 * Wraps a throwable in an ErrorState and emits it to the given collector.
 */
package app.clips.pager

import kotlinx.coroutines.flow.FlowCollector

class ErrorEmitter {
    suspend fun emitError(
        collector: FlowCollector<Any?>,
        error: Throwable,
    ) {
        collector.emit(ErrorState(error))
    }
}
