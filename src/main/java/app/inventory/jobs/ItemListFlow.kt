/*
 * Projects each StocksModel from source to its stocks list, one emission per upstream value. A
 * null model is emitted as null rather than skipped, so downstream still sees that snapshot.
 */
package app.inventory.jobs

import app.stock.model.StockItemModel
import app.stock.model.StocksModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ItemListFlow(private val source: Flow<StocksModel?>) : Flow<List<StockItemModel>?> {
    override suspend fun collect(collector: FlowCollector<List<StockItemModel>?>) {
        source.collect(ItemsCollector(collector))
    }

    private class ItemsCollector(
        private val collector: FlowCollector<List<StockItemModel>?>,
    ) : FlowCollector<StocksModel?> {
        override suspend fun emit(value: StocksModel?) {
            collector.emit(value?.stocks)
        }
    }
}
