/*
 * Base for stores that keep a value under a plain key and an encrypted key in one preferences
 * DataStore.
 */
package app.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.capture.Base64Codec

abstract class EncryptedKeyStore<T : JsonSerializable>(
    val dataStore: DataStore<Preferences>,
    val dataKey: Preferences.Key<String>,
    val dataKeyEncrypted: Preferences.Key<String>,
    val dataStoreSecurity: Base64Codec
) {
    /** The codec under the name some callers use. */
    val codec: Base64Codec get() = dataStoreSecurity

    suspend fun clearKeys() {
        dataStore.edit { storedKeys ->
            storedKeys[dataKey] = ""
            // Both keys are set to empty strings rather than removed, in a single edit so they
            // change together.
            storedKeys[dataKeyEncrypted] = ""
        }

    }
}
