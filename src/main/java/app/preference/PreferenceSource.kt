package app.preference

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.capture.Base64Codec
import app.datastore.EncryptedKeyStore
import app.datastore.JsonSerializable
import app.network2.longKey
import app.network2.stringKey

/**
 * The token store: the token JSON under a plain and an encoded key, plus the token's expiry time
 * (a long) and the last refresh token (a string).
 */
class PreferenceSource(
    dataStore: DataStore<Preferences>,
    dataKey: Preferences.Key<String>,
    dataKeyEncrypted: Preferences.Key<String>,
    dataStoreSecurity: Base64Codec
) : EncryptedKeyStore<JsonSerializable>(dataStore, dataKey, dataKeyEncrypted, dataStoreSecurity) {

    companion object {
        val PRIMARY_KEY = stringKey("TOKEN_DATA_KEY")
        val SECONDARY_KEY = stringKey("TOKEN_DATA_KEY_ENCRYPTED")
        val longValueKey = longKey("TOKEN_EXPIRATION_TIME_KEY")
        val stringValueKey = stringKey("LAST_REFRESH_TOKEN_KEY")
    }
}
