/*
 * Acquires the status holder's mutex, so its status writes wait until unlocked.
 */
package app.payment5

class PaymentEventCollector(private val statusHolder: PaymentStatusDataSource) {

    suspend fun lockStatus() =
        statusHolder.mutex.lock()
}
