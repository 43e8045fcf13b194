/*
 * Cancels the unique full-sync work, reads the stored full-sync timestamp, stops syncing, then
 * saves new full-sync data that carries the given last sync id.
 */
package app.inventorysync

import com.valtalia.inventory_datasource.synchronization.full.FullInventorySynchronizationWorker
import inventorysync.InventorySyncData
import kotlinx.coroutines.flow.first

suspend fun syncInventory(deps: SyncDependencies, lastSyncId: Long?) {
    deps.workManager.cancelUniqueWork(FullInventorySynchronizationWorker::class.java.name)
    val lastEntry = deps.syncTimestampRepository.getFullSyncTimestamps().first().timestamp
    // With no stored timestamp this saves 0, and with any stored timestamp it saves null.
    val sinceTimestamp = if (lastEntry == null) 0L else null
    deps.syncTimestampRepository.stopSyncing()
    deps.syncTimestampRepository.saveFullSyncTimestamps(
        InventorySyncData(timestamp = sinceTimestamp, lastSyncId)
    )
}
