/*
 * Implements the inventory sync repository on top of SyncTimestampDataStore. Sync flag calls pass
 * straight through to it. Save methods write preference keys with suspend edits, and getters map
 * the store's data flow into small value objects that re-emit whenever any key changes. Full and
 * stocks reads each pair their own timestamp with the shared store id key.
 */
package app.flow

import androidx.datastore.preferences.core.edit
import inventorysync.InventorySyncData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SyncTimestampRepository(private val syncTimestampDataStore: SyncTimestampDataStore) : inventorysync.SyncTimestampRepository {
    override fun startSyncing() {
        syncTimestampDataStore.startSyncing()
    }
    override fun stopSyncing() {
        syncTimestampDataStore.stopSyncing()
    }
    override fun getSyncing() = syncTimestampDataStore.syncing

    /**
     * A missing language key falls back to "fi", so this flow never emits a null language.
     */
    override fun getSyncSettings(): Flow<SyncSettings> = syncTimestampDataStore.dataStore.data.map { preferences ->
        SyncSettings(preferences[SyncTimestampDataStore.languageSyncKey] ?: "fi")
    }

    override fun getSyncLanguage() = getSyncSettings().map { syncSettings -> syncSettings.language }

    /**
     * The two edits run one after the other, so a reader can briefly see the new timestamp with
     * the old id. A null timestamp or id is stored as -1 rather than removed, so the getters then
     * return -1, not null.
     */
    override suspend fun saveFullSyncTimestamps(inventorySyncData: InventorySyncData) {
        syncTimestampDataStore.dataStore.edit { preferences ->
            preferences[SyncTimestampDataStore.fullInventorySyncTimestampKey] = inventorySyncData.timestamp ?: -1L
        }
        syncTimestampDataStore.dataStore.edit { preferences ->
            preferences[SyncTimestampDataStore.syneTorIdSyncKey] = inventorySyncData.syneTorId ?: -1L
        }
    }

    override fun getFullSyncTimestamps() = syncTimestampDataStore.dataStore.data.map { preferences ->
        FullSyncTimestamps(preferences[SyncTimestampDataStore.fullInventorySyncTimestampKey], preferences[SyncTimestampDataStore.syneTorIdSyncKey])
    }

    override suspend fun saveStocksSyncTimestamps(inventorySyncData: InventorySyncData) {
        syncTimestampDataStore.dataStore.edit { preferences ->
            preferences[SyncTimestampDataStore.stocksInventorySyncTimestampKey] = inventorySyncData.timestamp ?: -1L
        }
        syncTimestampDataStore.dataStore.edit { preferences ->
            preferences[SyncTimestampDataStore.syneTorIdSyncKey] = inventorySyncData.syneTorId ?: -1L
        }
    }

    override fun getStocksSyncTimestamps() = syncTimestampDataStore.dataStore.data.map { preferences ->
        StocksSyncTimestamps(preferences[SyncTimestampDataStore.stocksInventorySyncTimestampKey], preferences[SyncTimestampDataStore.syneTorIdSyncKey])
    }

    /**
     * Reads the same keys as getFullSyncTimestamps and only wraps them in a different type.
     */
    override fun getSyneTorSyncTimestamps() = syncTimestampDataStore.dataStore.data.map { preferences ->
        SyneTorSyncTimestamps(preferences[SyncTimestampDataStore.fullInventorySyncTimestampKey], preferences[SyncTimestampDataStore.syneTorIdSyncKey])
    }

    override suspend fun saveLanguage(language: String) {
        syncTimestampDataStore.dataStore.edit { preferences ->
            preferences[SyncTimestampDataStore.languageSyncKey] = language
        }
    }
}
