/*
 * Wraps a flow and passes downstream only values that are OrderEvent.Success. Every other value,
 * null included, is silently skipped while collection of the upstream continues.
 */
package app.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import order.OrderEvent

class SuccessOnlyFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(SuccessOnlyCollector(collector))
    }

    class SuccessOnlyCollector(
        private val downstream: FlowCollector<Any?>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            if (value is OrderEvent.Success) {
                downstream.emit(value)
            }
        }
    }
}
