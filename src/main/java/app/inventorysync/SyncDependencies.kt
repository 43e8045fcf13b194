package app.inventorysync

import androidx.work.WorkManager
import app.inventory.jobs.StocksDataStore
import inventorysync.SyncTimestampRepository

/**
 * Holds the work manager and both timestamp sources the scheduler compares.
 */
class SyncDependencies(
    val workManager: WorkManager,
    val syncTimestampRepository: SyncTimestampRepository,
    val stocksDataStore: StocksDataStore
)
