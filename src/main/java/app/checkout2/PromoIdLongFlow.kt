/*
 * Turns the promo-event flow into a flow of promo IDs; it is cold, so each collection re-collects
 * the upstream filter and maps every event one to one.
 */
package app.checkout2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import order.OrderEvent

internal class PromoIdLongFlow(private val upstream: PromoEventFilterFlow) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(
            PromoIdMapper(collector)
        )
    }

    private class PromoIdMapper(private val collector: FlowCollector<Long>) : FlowCollector<OrderEvent.PromoEvent> {
        override suspend fun emit(value: OrderEvent.PromoEvent) {
            collector.emit(value.promoId)
        }
    }
}
