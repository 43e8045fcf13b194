package app.tips

import app.capture.Base64Codec
import app.datastore.EncryptedKeyStore
import h4.MutablePreferences

/**
 * Moves a tip to the encoded key and blanks the plain key.
 */
class StoreTipLambda(private val storage: EncryptedKeyStore<*>, private val tipJson: String) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[storage.dataKeyEncrypted] = Base64Codec.encode(tipJson)
        // Blank rather than removed; blank text fails to parse, so it is not migrated again.
        prefs[storage.dataKey] = ""
    }
}
