/*
 * Syncs payment methods by delegating to PaymentRepository.loadPayUMethods; any AppException it
 * throws propagates to the caller.
 */
package payment

import app.repository.PaymentRepository
import exceptions.AppException

class PaymentSyncImpl(private val paymentRepository: PaymentRepository) : PaymentMethodsSynchronizer {
    @Throws(AppException::class)
    override suspend fun syncPayments() {
        paymentRepository.loadPayUMethods()
    }
}
