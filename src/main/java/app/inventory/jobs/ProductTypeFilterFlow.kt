/*
 * Builds a flow that relays every list the source state flow emits, first passing it through a
 * collector that keeps only items whose type matches.
 */
package app.inventory.jobs

import slider.PromoProductItem
import slider.PromoType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/** Emits each list from the source reduced to the items of the given type. */
class ProductTypeFilterFlow(
    private val source: StateFlow<List<PromoProductItem>>,
    private val type: PromoType,
) : Flow<List<PromoProductItem>> {
    class ProductTypeFilterCollector(
        private val downstream: FlowCollector<List<PromoProductItem>>,
        private val type: PromoType,
    ) : FlowCollector<List<PromoProductItem>> {
        override suspend fun emit(value: List<PromoProductItem>) {
            // The filter makes a new list, and it is emitted even when no items match.
            downstream.emit(value.filter { it.type == type })
        }
    }

    /**
     * Collection does not complete on its own, because the source is a StateFlow.
     */
    override suspend fun collect(collector: FlowCollector<List<PromoProductItem>>) {
        source.collect(
            ProductTypeFilterCollector(collector, type),
        )
    }
}
