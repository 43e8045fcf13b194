package payment.interactors

import app.repository.PaymentRepository

/**
 * Holds only the injected payment repository; this declaration gives it no other state.
 */
internal class SetCvvValidationHandledInteractor(
    private val paymentRepository: PaymentRepository
) {
    /** Marks the pending CVV validation as handled (MainActivity, after the CVV screen returns). */
    suspend fun execute() = paymentRepository.setCvvValidationHandled()
}
