package inventorysync

import app.flow.FullSyncTimestamps
import app.flow.StocksSyncTimestamps
import app.flow.SyncSettings
import app.flow.SyneTorSyncTimestamps
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * When the catalogue was last fully synced and its stocks refreshed, for which dark store, and in
 * which language; app.flow.SyncTimestampRepository keeps them in a DataStore.
 */
interface SyncTimestampRepository {
    fun startSyncing()
    fun stopSyncing()
    fun getSyncing(): StateFlow<Boolean>
    fun getSyncSettings(): Flow<SyncSettings>
    fun getSyncLanguage(): Flow<String>
    suspend fun saveFullSyncTimestamps(inventorySyncData: InventorySyncData)
    fun getFullSyncTimestamps(): Flow<FullSyncTimestamps>
    suspend fun saveStocksSyncTimestamps(inventorySyncData: InventorySyncData)
    fun getStocksSyncTimestamps(): Flow<StocksSyncTimestamps>
    fun getSyneTorSyncTimestamps(): Flow<SyneTorSyncTimestamps>
    suspend fun saveLanguage(language: String)
}
