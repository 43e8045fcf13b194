/*
 * Stores one CVV payment URL as encoded JSON under the CVV store's encrypted key, then, once that
 * DataStore edit commits, emits a CvvValidation step on the owner's shared flow.
 */
package app.payment5

import androidx.datastore.preferences.core.edit
import app.payment2.CvvPaymentUrlModel
import app.payment4.PaymentStep
import com.google.gson.Gson

/**
 * Saves the CVV validation payment URL into DataStore and emits [PaymentStep.CvvValidation].
 */
class SavePaymentUrl(
    private val owner: PaymentUrlSync,
    private val paymentUrl: String,
) {
    suspend operator fun invoke() {
        val url = paymentUrl
        val store = owner.cvvPaymentUrlDataStore
        val cvvPaymentUrlModel = CvvPaymentUrlModel(url)
        store.dataStore.edit {
            val json = try {
                Gson().toJson(cvvPaymentUrlModel)
            } catch (_: Exception) {
                null
            }
            if (json == null) return@edit
            it[store.dataKeyEncrypted] = store.dataStoreSecurity.encode(json)
        }
        // With no replay, a step emitted while nothing collects is lost; collectCvvPaymentUrls
        // re-emits it from storage.
        owner.paymentUrlEvents.emit(PaymentStep.CvvValidation(url))
    }
}
