package app.payment5

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.capture.Base64Codec
import app.datastore.EncryptedKeyStore
import app.network2.stringKey
import app.payment2.CvvPaymentUrlModel

/**
 * Keeps the CVV check URL of the payment in progress, plain under [key] (legacy) and encoded under [secondKey].
 */
class CvvPaymentUrlDataStore(
    dataStore: DataStore<Preferences>,
    key: Preferences.Key<String>,
    secondKey: Preferences.Key<String>,
    storeSecurity: Base64Codec,
) : EncryptedKeyStore<CvvPaymentUrlModel>(dataStore, key, secondKey, storeSecurity) {
    companion object {
        val key: Preferences.Key<String> = stringKey("CVV_PAYMENT_URL")
        val secondKey: Preferences.Key<String> = stringKey("CVV_PAYMENT_URL_ENCRYPTED")
    }
}
