/*
 * Specialises EncryptedKeyStore for StocksModel values and adds no behaviour of its own: the
 * constructor passes the DataStore, two string keys and the Base64Codec straight to the
 * superclass. The two string preference keys built with VersionedKeysKt.stringKey are public
 * constants that callers can supply, since the constructor does not pick keys itself.
 */
package app.inventory.jobs;

import app.capture.Base64Codec;
import app.datastore.EncryptedKeyStore;
import app.network2.VersionedKeysKt;
import app.stock.model.StocksModel;

import androidx.datastore.core.DataStore;

import androidx.datastore.preferences.core.Preferences;

import org.jetbrains.annotations.NotNull;

public final class StocksDataStore extends EncryptedKeyStore<StocksModel> {

    @NotNull
    public static final Preferences.Key<String> STOCKS_DATA_KEY = VersionedKeysKt.stringKey("STOCKS_DATA_KEY");

    @NotNull
    public static final Preferences.Key<String> STOCKS_DATA_KEY_ENCRYPTED = VersionedKeysKt.stringKey("STOCKS_DATA_KEY_ENCRYPTED");

    public StocksDataStore(DataStore<Preferences> dataStore, Preferences.Key<String> stringPreferencesKey, Preferences.Key<String> stringPreferencesKey2, Base64Codec dataStoreSecurity) {
        super(dataStore, stringPreferencesKey, stringPreferencesKey2, dataStoreSecurity);

    }
}
