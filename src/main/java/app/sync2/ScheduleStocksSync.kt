/*
 * Cancels the queued stocks synchronization by its unique name, then saves a sync record carrying
 * the given timestamp, which may be null.
 */
package app.sync2

import com.valtalia.inventory_datasource.synchronization.stocks.StocksSynchronizationWorker
import inventorysync.InventorySyncData

class ScheduleStocksSync(
    private val deps: SyncDependencies,
    private val timestamp: Long?
) {
    suspend fun run() {
        deps.workManager.cancelUniqueWork(StocksSynchronizationWorker::class.java.name)
        deps.timestampRepository.saveStocksSyncTimestamps(InventorySyncData(0L, timestamp))
    }
}
