/*
 * Binds the favourites model to an EncryptedKeyStore over a preferences DataStore, handing it the
 * two string keys and the Base64 codec it is given; the companion holds the two fixed key names
 * used with it.
 */
package app.favourites2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.capture.Base64Codec
import app.datastore.EncryptedKeyStore
import app.network2.stringKey
import com.valtalia.user_datasource.models.favourites.FavouritesModel

/**
 * The user's favourites as FavouritesRepository keeps them, encrypted under [secondKey]; built by
 * app/di/storage2/PreferenceStoreSingleton.kt.
 */
class PreferenceStore(
    dataStore: DataStore<Preferences>,
    firstNameKey: Preferences.Key<String>,
    secondNameKey: Preferences.Key<String>,
    base64Codec: Base64Codec,
) : EncryptedKeyStore<FavouritesModel>(dataStore, firstNameKey, secondNameKey, base64Codec) {
    /**
     * Shared constants, so every PreferenceStore built with them reads and writes the same two
     * preference entries.
     */
    companion object {
        val firstKey: Preferences.Key<String> = stringKey("FAVOURITES_DATA_KEY")
        val secondKey: Preferences.Key<String> = stringKey("FAVOURITES_DATA_KEY_ENCRYPTED")
    }
}
