package payment.interactors

import payment.repository.PaymentRepository

/**
 * Holds only the injected payment repository; this declaration gives it no other state.
 */
internal class SetWebPaymentServiceHandledInteractor(
    private val paymentRepository: PaymentRepository
)
