/*
 * DataStore edit block that writes the stocks-inventory timestamp, so that LongPrefSecondFlow
 * later reads a null back as null.
 */
package app.flow

import androidx.datastore.preferences.core.MutablePreferences

internal class SaveLongPrefEdit(private val value: Long?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // null is stored as -1
        preferences[SyncTimestampDataStore.stocksInventorySyncTimestampKey] = value ?: -1L
    }
}
