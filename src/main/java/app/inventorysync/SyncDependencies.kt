package app.inventorysync

import r5.w_2
import stocks.StocksDataStore
import inventorysync.SyncTimestampRepository

/**
 * Holds the work manager and both timestamp sources the scheduler compares.
 */
class SyncDependencies(
    val workManager: w_2,
    val syncTimestampRepository: SyncTimestampRepository,
    val stocksDataStore: StocksDataStore
)
