/*
 * An edit block for migration. It encodes the given tip JSON with the storage codec, writes it to
 * the encrypted key, and blanks the plain key so the value no longer sits there unencoded.
 */
package app.tips

import app.datastore.EncryptedKeyStore
import androidx.datastore.preferences.core.MutablePreferences

class StoreTipLambda(private val storage: EncryptedKeyStore<*>, private val tipJson: String) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[storage.dataKeyEncrypted] = storage.codec.encode(tipJson)
        prefs[storage.dataKey] = ""
    }
}
