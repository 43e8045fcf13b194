/*
 * Wraps a flow so that collecting it collects the upstream through a collector that forwards only
 * PromoEvent values. LongMappingFlow builds on it to turn a mixed event stream into promo ids.
 */
package app.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import order.OrderEvent

/**
 * Passes on only the [OrderEvent.PromoEvent] values of [upstream].
 */
class FilteredFlow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect starts a new collection of the upstream.
        upstream.collect(FilteredCollector(collector))
    }

    private class FilteredCollector(
        private val downstream: FlowCollector<Any?>,
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // A null fails the is check, so nulls are dropped as well.
            if (value is OrderEvent.PromoEvent) {
                downstream.emit(value)
            }
        }
    }
}
