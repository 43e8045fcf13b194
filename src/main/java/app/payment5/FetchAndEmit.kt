/*
 * Saves a payment request's auth details as encoded JSON in a preferences DataStore, then
 * announces a web-service payment step. The step is emitted only after edit has returned, so any
 * collector sees the step after the write.
 */
package app.payment5

import androidx.datastore.preferences.core.edit
import app.payment2.AuthDetailsModel
import app.payment4.AuthDetails
import app.payment4.PaymentStep
import com.google.gson.Gson

class FetchAndEmit(
 private val store: PaymentUrlSync,
 private val request: AuthDetails
) {
    suspend fun fetchAndEmit() {
        val webServiceData = AuthDetailsModel(this.request.redirectUri, this.request.continueUrl, this.request.paymentAuthorization)
        val webServiceStore = this.store.webServicePaymentDataStore
        webServiceStore.dataStore.edit { preferences ->
            // Serialization failures leave the stored value untouched
            val json = try {
                Gson().toJson(webServiceData)
            } catch (e: Exception) {
                null
            }
            if (json != null) {
                // The JSON string is stored only in its codec-encoded form.
                preferences[webServiceStore.dataKeyEncrypted] = webServiceStore.codec.encode(json)
            }
        }
        this.store.paymentUrlEvents.emit(PaymentStep.WebServicePayment(this.request))
    }
}
