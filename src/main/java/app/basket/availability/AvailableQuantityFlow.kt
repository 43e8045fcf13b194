/*
 * Turns a stream of stock lists into AvailableQuantity lists, emitting one mapped list for each
 * list the upstream emits, with the stock quantity as the available count.
 */
package app.basket.availability

import app.processing2.Stock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AvailableQuantityFlow(private val upstream: Flow<List<Stock>>) : Flow<List<AvailableQuantity>> {
    override suspend fun collect(collector: FlowCollector<List<AvailableQuantity>>) {
        // maxQuantity is always 0 for these entries; the basket-derived entries built in
        // AvailableQuantitySourceProvider carry a real maximum.
        upstream.collect { stocks -> collector.emit(stocks.map { stock -> AvailableQuantity(stock.ean, 0, stock.quantity) }) }
    }
}
