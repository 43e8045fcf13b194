package app.payment5

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.capture.Base64Codec
import app.datastore.EncryptedKeyStore
import app.network2.stringKey
import valtalia.payment.ValtaliaPaymentMethodModel

/**
 * The payment method chosen at checkout, kept (encoded) so an unfinished payment can be resumed;
 * OrderStateManager.loadCheckoutState reads it back.
 */
class PaymentMethodDataStore(
    dataStore: DataStore<Preferences>,
    key: Preferences.Key<String>,
    secondKey: Preferences.Key<String>,
    storeSecurity: Base64Codec,
) : EncryptedKeyStore<ValtaliaPaymentMethodModel>(dataStore, key, secondKey, storeSecurity) {

    companion object {
        val key = stringKey("SELECTED_PAYMENT_METHOD_KEY")
        val secondKey = stringKey("SELECTED_PAYMENT_METHOD_KEY_ENCRYPTED")
    }
}
