/*
 * Wraps every ProductDisplayableItem in each list from source as a SliderProductItem, emitting one
 * list of the same length and order per upstream list. Each collect call uses a fresh
 * WrapCollector.
 */
package app.inventory.jobs

import app.processing2.ProductDisplayableItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import slider.SliderProductItem

class WrapFlow(private val source: Flow<List<ProductDisplayableItem>>) : Flow<List<SliderProductItem>> {
    override suspend fun collect(collector: FlowCollector<List<SliderProductItem>>) {
        source.collect(WrapCollector(collector))
    }

    private class WrapCollector(
        private val collector: FlowCollector<List<SliderProductItem>>,
    ) : FlowCollector<List<ProductDisplayableItem>> {
        override suspend fun emit(value: List<ProductDisplayableItem>) {
            collector.emit(value.map(::SliderProductItem))
        }
    }
}
