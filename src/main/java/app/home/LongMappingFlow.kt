/*
 * Second stage after FilteredFlow. It collects that flow and forwards each promo event's promoId,
 * so a mixed event stream becomes a stream of Long promo ids.
 */
package app.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import order.OrderEvent

/**
 * Maps each [OrderEvent.PromoEvent] of [upstream] to its long value.
 */
class LongMappingFlow(
    private val upstream: FilteredFlow,
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(LongMappingCollector(collector))
    }

    private class LongMappingCollector(
        private val downstream: FlowCollector<Long>,
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // The unchecked cast holds because the upstream is typed as FilteredFlow, which lets
            // only PromoEvent values through.
            val promo = value as OrderEvent.PromoEvent
            downstream.emit(promo.promoId)
        }
    }
}
