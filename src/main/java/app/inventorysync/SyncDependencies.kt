package app.inventorysync

import androidx.work.WorkManager
import app.inventory.jobs.StocksDataStore
import inventorysync.SyncTimestampRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds the work manager and both timestamp sources the scheduler compares.
 */
class SyncDependencies(
    val workManager: WorkManager,
    val syncTimestampRepository: SyncTimestampRepository,
    val stocksDataStore: StocksDataStore
) {
    /** Queues a full inventory sync whenever the cached stocks are newer than the last one. */
    fun start(scope: CoroutineScope) {
        scope.launch { SyncScheduler(this@SyncDependencies).run() }
    }

    /** Cancels a queued full sync and records the dark store to sync next. */
    suspend fun sync(syneTorId: Long?) = syncInventory(this, syneTorId)
}
