/*
 * Turns a stream of stored preferences into a stream of invoice models, with one emission for each
 * preferences value. Each value is first read from the encrypted key, then decoded and parsed with
 * Gson. If that gives no invoice, the plain key is parsed instead. When the plain entry parses, it
 * is re-encoded into the encrypted key and the plain entry is set to an empty string. Null is
 * emitted when neither entry yields an invoice.
 */
package invoice

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.google.gson.Gson
import com.valtalia.user_datasource.models.invoice.InvoiceModel
import app.datastore.EncryptedKeyStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InvoiceFlow(
    private val upstream: Flow<Preferences>,
    private val cache: EncryptedKeyStore<*>
) : Flow<InvoiceModel?> {
    override suspend fun collect(collector: FlowCollector<InvoiceModel?>) {
        upstream.collect(InvoiceFlowCollector(collector, cache))
    }

    private class InvoiceFlowCollector(
        private val downstream: FlowCollector<InvoiceModel?>,
        private val cache: EncryptedKeyStore<*>
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val encrypted: String? = value[cache.dataKeyEncrypted]

            var invoice: InvoiceModel? = encrypted
                ?.let { cache.dataStoreSecurity.decode(it) }
                ?.let {
                    // Text that decodes but is not valid invoice JSON gives null instead of
                    // throwing, so the fallback to the plain entry still runs.
                    try {
                        Gson().fromJson(it, InvoiceModel::class.java)
                    } catch (e: Exception) {
                        null
                    }
                }
            if (invoice == null) {
                // Fall back to the plain entry and move it to the encrypted key
                val plain: String? = value[cache.dataKey]
                if (plain != null)
                    try {
                        invoice = Gson().fromJson(plain, InvoiceModel::class.java)
                    } catch (e: Exception) {}
                if (invoice != null)
                    // The plain string is non-null here, because an invoice could only have been
                    // parsed from it.
                    cache.dataStore.edit {
                        it[cache.dataKeyEncrypted] = cache.dataStoreSecurity.encode(plain!!)
                        it[cache.dataKey] = ""
                    }
            }

            // Because edit suspends until its write finishes, any migration write is done before
            // the invoice is emitted.
            downstream.emit(invoice)
        }
    }
}
