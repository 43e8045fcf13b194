package newcontent.tutorial

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.capture.Base64Codec
import app.datastore.EncryptedKeyStore
import com.valtalia.user_datasource.models.newContent.tutorialState.NewContentTutorialStateModel

/**
 * One user's new-content tutorial flags: the legacy plain key and the encrypted key in the shared
 * preferences store (app/newcontent/NewContentModule.kt builds it per user id).
 */
class NewContentTutorialStorage(
    dataStore: DataStore<Preferences>,
    dataKey: Preferences.Key<String>,
    dataKeyEncrypted: Preferences.Key<String>,
    dataStoreSecurity: Base64Codec,
) : EncryptedKeyStore<NewContentTutorialStateModel>(dataStore, dataKey, dataKeyEncrypted, dataStoreSecurity)
