/*
 * Preference-backed, encrypted store for a SavedTipValueModel, built on EncryptedKeyStore. It
 * exposes two versioned string keys, a plain one and an encrypted one, for callers. The
 * constructor forwards the data store, the two supplied keys and the Base64Codec to the superclass
 * unchanged.
 */
package app.tips;

import app.datastore.EncryptedKeyStore;
import app.network2.VersionedKeysKt;
import app.capture.Base64Codec;
import com.valtalia.model_datasource.order.tips.SavedTipValueModel;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import org.jetbrains.annotations.NotNull;

public final class SavedTipValueDataSource extends EncryptedKeyStore<SavedTipValueModel> {

    @NotNull
    public static final Preferences.Key<String> KEY = VersionedKeysKt.stringKey("SAVED_TIP_VALUE");

    @NotNull
    public static final Preferences.Key<String> KEY_ENCRYPTED = VersionedKeysKt.stringKey("SAVED_TIP_VALUE_ENCRYPTED");

    public SavedTipValueDataSource(final DataStore<Preferences> dataStore, final Preferences.Key<String> preferenceKey, final Preferences.Key<String> preferenceKey2, final Base64Codec encryptedKeyStore) {
        super(dataStore, preferenceKey, preferenceKey2, encryptedKeyStore);
    }
}
