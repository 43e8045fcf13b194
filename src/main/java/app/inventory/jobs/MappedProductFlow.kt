/*
 * Wraps an item-list flow so that each emitted list of stock item models reaches the downstream
 * collector as a list of Stock values carrying only ean and quantity.
 */
package app.inventory.jobs

import app.processing2.Stock
import app.stock.model.StockItemModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedProductFlow(private val source: ItemListFlow) : Flow<List<Stock>>
{
    override suspend fun collect(collector: FlowCollector<List<Stock>>)
    {
        source.collect(MappingCollector(collector))
    }

    class MappingCollector(private val collector: FlowCollector<List<Stock>>)
        : FlowCollector<List<StockItemModel>?>
    {
        override suspend fun emit(value: List<StockItemModel>?)
        {
            // Null lists are skipped rather than emitted, while an empty list still emits an empty
            // result.
            value?.map { Stock(ean = it.ean, quantity = it.quantity) }?.let { collector.emit(it) }
        }
    }
}
