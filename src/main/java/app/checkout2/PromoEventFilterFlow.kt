/*
 * Narrows an untyped flow to its promo events: each collection collects the upstream through a
 * filter that forwards only OrderEvent.PromoEvent values.
 */
package app.checkout2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import order.OrderEvent

internal class PromoEventFilterFlow(private val upstream: Flow<Any>) : Flow<OrderEvent.PromoEvent> {
    override suspend fun collect(collector: FlowCollector<OrderEvent.PromoEvent>) {
        upstream.collect(
            PromoEventFilter(collector)
        )
    }

    private class PromoEventFilter(private val collector: FlowCollector<OrderEvent.PromoEvent>) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // Other values are dropped silently, so an upstream with no promo events emits
            // nothing.
            if (value is OrderEvent.PromoEvent) {
                collector.emit(value)
            }
        }
    }
}
