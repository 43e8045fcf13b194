package app.profile2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.capture.Base64Codec
import app.datastore.EncryptedKeyStore
import app.datastore.JsonSerializable
import app.network2.stringKey

/**
 * The cached profile: the legacy plain entry under [PRIMARY_KEY] and the encoded entry under
 * [SECONDARY_KEY], as the token store keeps its two entries.
 */
class ProfileDataStore(
    dataStore: DataStore<Preferences>,
    dataKey: Preferences.Key<String>,
    dataKeyEncrypted: Preferences.Key<String>,
    dataStoreSecurity: Base64Codec,
) : EncryptedKeyStore<JsonSerializable>(dataStore, dataKey, dataKeyEncrypted, dataStoreSecurity) {

    companion object {
        val PRIMARY_KEY = stringKey("PROFILE_DATA_KEY")
        val SECONDARY_KEY = stringKey("PROFILE_DATA_KEY_ENCRYPTED")
    }
}
