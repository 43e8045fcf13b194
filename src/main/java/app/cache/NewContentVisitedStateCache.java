/*
 * Keeps a new-content visited-state model in a Preferences DataStore through the EncryptedKeyStore
 * base class. The base class is given the store, a plain key, an encrypted key and the
 * Base64Codec, and this subclass adds nothing beyond passing them on.
 */
package app.cache;

import com.valtalia.user_datasource.models.newContent.visitedState.NewContentVisitedStateModel;

import app.datastore.EncryptedKeyStore;
import app.capture.Base64Codec;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

public final class NewContentVisitedStateCache extends EncryptedKeyStore<NewContentVisitedStateModel> {

    public NewContentVisitedStateCache(DataStore<Preferences> dataStore, Preferences.Key<String> dataKey,
                                       Preferences.Key<String> dataKeyEncrypted,
                                       Base64Codec dataStoreSecurity) {
        super(dataStore, dataKey, dataKeyEncrypted, dataStoreSecurity);
    }

}
