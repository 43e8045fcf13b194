/*
 * Saves a PaymentSource as encoded JSON in the selected-payment-method datastore, then asks the
 * OrderStateManager to reload checkout state. The source becomes a ValtaliaPaymentMethodModel,
 * Gson serializes it, and the store's codec encodes it under the encrypted key.
 */
package app.order3

import androidx.datastore.preferences.core.edit
import app.payment4.AuthorizationCode
import app.payment4.PaymentSource
import com.google.gson.Gson
import valtalia.payment.ValtaliaPaymentMethodModel

internal class SaveOrderCoroutine(
    private val store: OrderStateManager,
    private val data: PaymentSource,
) {

    suspend operator fun invoke() {
        val paymentStore = store.selectedPaymentMethodDataStore
        // Only BLIK sources holding a Normal code and PBL sources carry an authorization code;
        // every other source stores null.
        val method = ValtaliaPaymentMethodModel(
            paymentMethodClass = data::class.simpleName,
            type = data.type,
            paymentAuthorization = data.gateway,
            value = data.value,
            authorizationCode = when (data) {
                is PaymentSource.BlikCodeSource -> (data.authorizationCode as? AuthorizationCode.Normal)?.authorizationCode
                is PaymentSource.BlikTokenCodeSource -> (data.authorizationCode as? AuthorizationCode.Normal)?.authorizationCode
                is PaymentSource.PblSource -> data.authorizationCode
                else -> null
            },
        )
        paymentStore.dataStore.edit { preferences ->
            val json = try {
                Gson().toJson(method)
            } catch (e: Exception) {
                // A serialization failure leaves the preferences unchanged instead of failing the
                // edit.
                null
            }
            json?.let {
                with(paymentStore) {
                    preferences[dataKeyEncrypted] = dataStoreSecurity.encode(it)
                }
            }
        }
        store.loadCheckoutState()
    }
}
