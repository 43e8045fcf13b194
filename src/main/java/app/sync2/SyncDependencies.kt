package app.sync2

import androidx.work.WorkManager
import inventorysync.SyncTimestampRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Groups the work scheduler and timestamp store shared by the sync classes.
 */
class SyncDependencies(
    val workManager: WorkManager,
    val timestampRepository: SyncTimestampRepository
) {
    /** Queues a stocks sync whenever the stored stocks-sync time settles on a new value. */
    fun start(scope: CoroutineScope) {
        scope.launch { ObserveSyncTimestamps(this@SyncDependencies).run() }
    }

    /** Cancels a queued stocks sync and records the dark store to sync next. */
    suspend fun sync(syneTorId: Long?) = ScheduleStocksSync(this, syneTorId).run()
}
