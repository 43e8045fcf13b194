package payment.interactors

import app.repository.PaymentRepository

/**
 * Holds only the injected payment repository; this declaration gives it no other state.
 */
internal class SetWebPaymentServiceHandledInteractor(
    private val paymentRepository: PaymentRepository
) {
    /** Marks the pending web payment as handled (MainActivity, after the web payment returns). */
    suspend fun execute() = paymentRepository.setWebPaymentServiceHandled()
}
