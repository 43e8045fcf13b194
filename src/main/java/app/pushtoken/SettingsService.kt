package app.pushtoken

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.capture.Base64Codec
import app.datastore.EncryptedKeyStore
import app.network2.stringKey
import com.valtalia.user_datasource.models.pushToken.PushTokenModel

/**
 * The stored push token: the plain entry under [SETTINGS_KEY] and the encoded entry under
 * [DEFAULT_SETTINGS_KEY], as the other stores keep their two entries.
 */
class SettingsService(
    dataStore: DataStore<Preferences>,
    key: Preferences.Key<String>,
    defaultSettings: Preferences.Key<String>,
    security: Base64Codec,
) : EncryptedKeyStore<PushTokenModel>(dataStore, key, defaultSettings, security) {

    companion object {
        val SETTINGS_KEY = stringKey("PUSH_TOKEN_DATA_KEY")
        val DEFAULT_SETTINGS_KEY = stringKey("PUSH_TOKEN_DATA_KEY_ENCRYPTED")
    }
}
