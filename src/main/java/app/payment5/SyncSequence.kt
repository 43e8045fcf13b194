/*
 * Clears both payment data stores' keys, CVV store first.
 */
package app.payment5

class SyncSequence(
 private val owner: PaymentUrlSync) {
    suspend fun run() {
        owner.cvvPaymentUrlDataStore.clearKeys()
        owner.webServicePaymentDataStore.clearKeys()
    }
}
