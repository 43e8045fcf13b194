/*
 * Stores a SettingsModel in a preferences DataStore through the EncryptedKeyStore base class,
 * which receives the store, a plain string key, an encrypted string key and a Base64Codec. The two
 * static keys are declared for callers to pass in. The constructor takes its keys as arguments and
 * never reads the static ones.
 */
package settings.store;

import app.datastore.EncryptedKeyStore;

import androidx.datastore.core.DataStore;

import androidx.datastore.preferences.core.Preferences;

import app.capture.Base64Codec;

import org.jetbrains.annotations.NotNull;

import app.settings4.SettingsModel;

import app.network2.VersionedKeysKt;

public final class PreferencesRepository extends EncryptedKeyStore<SettingsModel> {
    @NotNull
    public static final Preferences.Key<String> encryptedDataKey = VersionedKeysKt.stringKey("SETTINGS_DATA_KEY_ENCRYPTED");
    @NotNull
    public static final Preferences.Key<String> dataKey = VersionedKeysKt.stringKey("SETTINGS_DATA_KEY");

    public PreferencesRepository(@NotNull DataStore dataStore, @NotNull Preferences.Key<String> dataKey, @NotNull Preferences.Key<String> encryptedDataKey, @NotNull Base64Codec security) {
        super(dataStore, dataKey, encryptedDataKey, security);
    }
}
