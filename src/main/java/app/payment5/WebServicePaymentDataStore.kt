package app.payment5

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.capture.Base64Codec
import app.datastore.EncryptedKeyStore
import app.network2.stringKey
import app.payment2.AuthDetailsModel

/**
 * Keeps the 3DS/web payment details of the payment in progress, plain under [key] (legacy) and encoded under [secondKey].
 */
class WebServicePaymentDataStore(
    dataStore: DataStore<Preferences>,
    key: Preferences.Key<String>,
    secondKey: Preferences.Key<String>,
    storeSecurity: Base64Codec,
) : EncryptedKeyStore<AuthDetailsModel>(dataStore, key, secondKey, storeSecurity) {
    companion object {
        val key: Preferences.Key<String> = stringKey("WEB_SERVICE_PAYMENT")
        val secondKey: Preferences.Key<String> = stringKey("WEB_SERVICE_PAYMENT_ENCRYPTED")
    }
}
