package app.cache;

import com.valtalia.user_datasource.models.newContent.visitedState.NewContentVisitedStateModel;

import prefs.StoredPreferences;
import app.datastore.EncryptedKeyStore;
import app.capture.Base64Codec;
import store.KeyValueStore;

/**
 * Typed store for NewContentVisitedStateModel; the plain key, the encrypted key and the codec all
 * go to the EncryptedKeyStore constructor unchanged.
 */
public final class NewContentVisitedStateCache extends EncryptedKeyStore<NewContentVisitedStateModel> {

    public NewContentVisitedStateCache(KeyValueStore dataStore, StoredPreferences.PreferenceKey dataKey,
                                       StoredPreferences.PreferenceKey dataKeyEncrypted,
                                       Base64Codec dataStoreSecurity) {
        super(dataStore, dataKey, dataKeyEncrypted, dataStoreSecurity);
    }

}
