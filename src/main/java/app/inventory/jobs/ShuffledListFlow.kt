/*
 * Re-emits each list from the source in a new random order, one shuffled list per upstream
 * emission.
 */
package app.inventory.jobs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import slider.PromoProductItem

internal class ShuffledListFlow(
    private val source: Flow<List<PromoProductItem>>,
) : Flow<List<PromoProductItem>> {
    override suspend fun collect(collector: FlowCollector<List<PromoProductItem>>) {
        source.collect(ShuffledListCollector(collector))
    }

    private class ShuffledListCollector(
        private val collector: FlowCollector<List<PromoProductItem>>,
    ) : FlowCollector<List<PromoProductItem>> {
        override suspend fun emit(value: List<PromoProductItem>) {
            // shuffle needs a MutableList, so the list is copied first. The upstream list keeps
            // its original order, and each emission gets its own copy.
            val shuffled = value.toMutableList()
            shuffled.shuffle()
            collector.emit(shuffled)
        }
    }
}
