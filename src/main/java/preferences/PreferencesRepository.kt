package preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.capture.Base64Codec
import app.datastore.EncryptedKeyStore
import app.network2.stringKey
import app.settings4.SettingsModel

/**
 * The stored shop settings (app.config2.AppConfigRepository writes them Base64-encoded under
 * [secondaryKey]).
 */
class PreferencesRepository(
    dataStore: DataStore<Preferences>,
    primaryKey: Preferences.Key<String>,
    secondaryKey: Preferences.Key<String>,
    base64: Base64Codec,
) : EncryptedKeyStore<SettingsModel>(dataStore, primaryKey, secondaryKey, base64) {
    companion object {
        val primaryKey: Preferences.Key<String> = stringKey("SETTINGS_DATA_KEY")
        val secondaryKey: Preferences.Key<String> = stringKey("SETTINGS_DATA_KEY_ENCRYPTED")
    }
}
