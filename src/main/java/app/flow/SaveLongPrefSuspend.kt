/*
 * DataStore edit block that writes the full-inventory timestamp, so that
 * LongPrefNullIfMinusOneFlow later reads a null back as null.
 */
package app.flow

import androidx.datastore.preferences.core.MutablePreferences

internal class SaveLongPrefSuspend(private val value: Long?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // null is stored as -1
        preferences[SyncTimestampDataStore.fullInventorySyncTimestampKey] = value ?: -1L
    }
}
