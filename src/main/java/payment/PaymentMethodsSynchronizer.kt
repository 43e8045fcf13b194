package payment

/** Loads the user's saved payment methods anew. Implemented by PaymentSyncImpl. */
interface PaymentMethodsSynchronizer {
    suspend fun syncPayments()
}
