package app.sync2

import androidx.work.WorkManager
import inventorysync.SyncTimestampRepository

/**
 * Groups the work scheduler and timestamp store shared by the sync classes.
 */
class SyncDependencies(
    val workManager: WorkManager,
    val timestampRepository: SyncTimestampRepository
)
