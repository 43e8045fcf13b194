/*
 * Holds the inventory preference store and its keys, plus an in-memory flag that tells observers
 * whether a sync is running. The flag lives only in the StateFlow and is never written to the
 * store, so each new instance starts at false.
 */
package app.flow

import app.capture.DataStoreProvider
import app.network2.longKey
import app.network2.stringKey
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SyncTimestampDataStore(dataStoreProvider: DataStoreProvider) {
    val dataStore = dataStoreProvider.getInventoryDataStore()
    private val _syncingState = MutableStateFlow(false)
    /**
     * Read-only view, so only startSyncing and stopSyncing can change the flag.
     */
    val syncing = _syncingState.asStateFlow()

    companion object {
        // Full and stocks syncs keep separate timestamps but share syneTorIdSyncKey, so
        // whichever saved last decides the stored store id.
        val fullInventorySyncTimestampKey = longKey("FULL_INVENTORY_SYNC_TIMESTAMP_KEY")
        val stocksInventorySyncTimestampKey = longKey("STOCKS_INVENTORY_SYNC_TIMESTAMP_KEY")
        val syneTorIdSyncKey = longKey("DARK_STORE_ID_SYNC_KEY")
        val languageSyncKey = stringKey("LANGUAGE_SYNC_KEY")
    }

    fun startSyncing() {
        _syncingState.value = true
    }

    fun stopSyncing() {
        _syncingState.value = false
    }
}
