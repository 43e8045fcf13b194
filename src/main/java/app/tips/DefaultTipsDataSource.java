/*
 * Preference-backed, encrypted store for a DefaultTipsModel, built on EncryptedKeyStore. It
 * defines two versioned string keys, a plain one and an encrypted one, for callers to use. The
 * constructor hands the data store, whichever two keys the caller supplies and the Base64Codec
 * straight to the superclass.
 */
package app.tips;

import app.datastore.EncryptedKeyStore;
import app.network2.VersionedKeysKt;
import app.capture.Base64Codec;
import com.valtalia.model_datasource.order.tips.DefaultTipsModel;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import org.jetbrains.annotations.NotNull;

public final class DefaultTipsDataSource extends EncryptedKeyStore<DefaultTipsModel> {

    @NotNull
    public static final Preferences.Key<String> KEY = VersionedKeysKt.stringKey("DEFAULT_TIPS_KEY");

    @NotNull
    public static final Preferences.Key<String> KEY_ENCRYPTED = VersionedKeysKt.stringKey("DEFAULT_TIPS_KEY_ENCRYPTED");

    public DefaultTipsDataSource(final DataStore<Preferences> dataStore, final Preferences.Key<String> preferenceKey, final Preferences.Key<String> preferenceKey2, final Base64Codec encryptedKeyStore) {
        super(dataStore, preferenceKey, preferenceKey2, encryptedKeyStore);
    }
}
