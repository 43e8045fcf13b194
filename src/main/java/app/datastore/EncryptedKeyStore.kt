package app.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.capture.Base64Codec

abstract class EncryptedKeyStore<T : JsonSerializable>(
    private val dataStore: DataStore<Preferences>,
    private val dataKey: Preferences.Key<String>,
    private val dataKeyEncrypted: Preferences.Key<String>,
    private val dataStoreSecurity: Base64Codec
) {
    /**
     * Blanks both the plain and encrypted entries in one edit, so they are never left
     * half-cleared; values become empty strings, not removed keys.
     */
    suspend fun clearKeys() {
        dataStore.edit { storedKeys ->
            storedKeys[dataKey] = ""
            storedKeys[dataKeyEncrypted] = ""
        }

    }
}
