package app.payment5

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.datastore.EncryptedKeyStore
import app.payment2.AuthDetailsModel
import app.payment2.CvvPaymentUrlModel
import app.payment4.AuthDetails
import app.payment4.PaymentStep
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first

/**
 * Reads the stored CVV and web-service payment URLs from DataStore and emits the matching [PaymentStep].
 */
class PaymentUrlSync(
    val cvvPaymentUrlDataStore: CvvPaymentUrlDataStore,
    val webServicePaymentDataStore: WebServicePaymentDataStore,
) {
    /**
     * With no replay buffer, emit suspends until every current subscriber has received the value,
     * and a subscriber that starts collecting later misses it.
     */
    val paymentUrlEvents = MutableSharedFlow<PaymentStep>()

    /** Stores the CVV validation URL and emits the CVV step (SavePaymentUrl). */
    suspend fun savePaymentUrl(url: String) = SavePaymentUrl(this, url)()

    /** Stores the 3DS / web payment details and emits the web payment step (FetchAndEmit). */
    suspend fun fetchAndEmit(authDetails: AuthDetails) = FetchAndEmit(this, authDetails).fetchAndEmit()

    /** Clears the stored CVV and web-service payment URLs (SyncSequence). */
    suspend fun clearEvents() = SyncSequence(this).run()

    suspend fun collectPaymentUrls() {
        // Only the first snapshot of each DataStore is read, so later edits do not trigger a new
        // emission.
        val cvv = CvvPaymentUrlFlow(
            cvvPaymentUrlDataStore.dataStore.data,
            cvvPaymentUrlDataStore,
        ).first()
        val web = WebServicePaymentUrlFlow(
            webServicePaymentDataStore.dataStore.data,
            webServicePaymentDataStore,
        ).first()

        // A stored CVV URL takes precedence; the web-service step is emitted only when no CVV
        // model is found.
        if (cvv != null) {
            paymentUrlEvents.emit(PaymentStep.CvvValidation(cvv.url))
            return
        }
        // Nothing is emitted when neither store yields a parsable model.
        if (web == null) return
        val authDetails = AuthDetails(
            redirectUri = web.redirectUri,
            continueUrl = web.continueUrl,
            paymentAuthorization = web.paymentAuthorization,
        )
        paymentUrlEvents.emit(PaymentStep.WebServicePayment(authDetails))
    }

    private class CvvPaymentUrlFlow(
        private val dataFlow: Flow<Preferences>,
        private val store: EncryptedKeyStore<*>,
    ) : Flow<CvvPaymentUrlModel?> {
        override suspend fun collect(collector: FlowCollector<CvvPaymentUrlModel?>) {
            dataFlow.collect(CvvPaymentUrlCollector(collector, store))
        }

        private class CvvPaymentUrlCollector(
            private val collector: FlowCollector<CvvPaymentUrlModel?>,
            private val store: EncryptedKeyStore<*>,
        ) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                val content = run {
                    // An encrypted value that is absent or fails to parse yields null here, which
                    // sends control to the plain-key fallback below.
                    val encrypted = value[store.dataKeyEncrypted]
                    if (encrypted != null) {
                        val decrypted = store.dataStoreSecurity.decode(encrypted)
                        parse(decrypted)
                    } else {
                        null
                    }
                } ?: run {
                    // Fall back to the plain key and move a valid value over to the encrypted key
                    val plain = value[store.dataKey]
                    if (plain != null) {
                        // The plain value is re-encrypted and the plain key is blanked only when
                        // it parses, so unparsable plain text is left in place.
                        parse(plain)?.also {
                            store.dataStore.edit {
                                it[store.dataKeyEncrypted] =
                                    store.dataStoreSecurity.encode(plain)
                                // The plain key is set to an empty string rather than removed, so
                                // it still exists on later reads.
                                it[store.dataKey] = ""
                            }
                        }
                    } else {
                        null
                    }
                }

                // Null is emitted when neither key holds a parsable model, and the caller treats
                // that as "no URL".
                collector.emit(content)
            }

            /**
             * Any Gson failure becomes null, so malformed JSON behaves the same as a missing key.
             */
            private fun parse(json: String): CvvPaymentUrlModel? = try {
                Gson().fromJson(json, CvvPaymentUrlModel::class.java)
            } catch (_: Exception) {
                null
            }
        }
    }

    private class WebServicePaymentUrlFlow(
        private val dataFlow: Flow<Preferences>,
        private val store: EncryptedKeyStore<*>,
    ) : Flow<AuthDetailsModel?> {
        override suspend fun collect(collector: FlowCollector<AuthDetailsModel?>) {
            dataFlow.collect(WebServicePaymentUrlCollector(collector, store))
        }

        private class WebServicePaymentUrlCollector(
            private val collector: FlowCollector<AuthDetailsModel?>,
            private val store: EncryptedKeyStore<*>,
        ) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                val content = run {
                    // Same lookup order as the CVV collector: the encrypted key is read first,
                    // then the plain key.
                    val encrypted = value[store.dataKeyEncrypted]
                    if (encrypted != null) {
                        val decrypted = store.dataStoreSecurity.decode(encrypted)
                        parse(decrypted)
                    } else {
                        null
                    }
                } ?: run {
                    // Fall back to the plain key and move a valid value over to the encrypted key
                    val plain = value[store.dataKey]
                    if (plain != null) {
                        parse(plain)?.also {
                            // Migration writes happen inside the collection of the first snapshot,
                            // so the read value comes from before the edit.
                            store.dataStore.edit {
                                it[store.dataKeyEncrypted] =
                                    store.dataStoreSecurity.encode(plain)
                                it[store.dataKey] = ""
                            }
                        }
                    } else {
                        null
                    }
                }

                collector.emit(content)
            }

            private fun parse(json: String): AuthDetailsModel? = try {
                Gson().fromJson(json, AuthDetailsModel::class.java)
            } catch (_: Exception) {
                null
            }
        }
    }

    /** The payment steps, for the screens that carry them on. */
    fun flow(): SharedFlow<PaymentStep> = paymentUrlEvents.asSharedFlow()

    /** The payment steps, for the repository that emits further steps into them. */
    fun asFlow(): MutableSharedFlow<PaymentStep> = paymentUrlEvents

    /** Re-emits a stored CVV validation only (the first half of [collectPaymentUrls]). */
    suspend fun collectCvvPaymentUrls() {
        val cvv = CvvPaymentUrlFlow(cvvPaymentUrlDataStore.dataStore.data, cvvPaymentUrlDataStore).first()
        if (cvv != null) paymentUrlEvents.emit(PaymentStep.CvvValidation(cvv.url))
    }

    /** Re-emits a stored web payment only (the second half of [collectPaymentUrls]). */
    suspend fun observeEvents() {
        val web = WebServicePaymentUrlFlow(webServicePaymentDataStore.dataStore.data, webServicePaymentDataStore).first()
            ?: return
        paymentUrlEvents.emit(
            PaymentStep.WebServicePayment(
                AuthDetails(
                    redirectUri = web.redirectUri,
                    continueUrl = web.continueUrl,
                    paymentAuthorization = web.paymentAuthorization,
                ),
            ),
        )
    }
}

/** Stores the CVV validation URL and emits its step (the call form the repository uses). */
suspend fun savePaymentUrl(paymentUrlSync: PaymentUrlSync, url: String) = paymentUrlSync.savePaymentUrl(url)
