package payment.interactors

import payment.repository.PaymentRepository

/**
 * Holds only the injected repository; this declaration gives it no other state.
 */
internal class GetCurrentTipPaymentOrderIdInteractor(
    private val paymentRepository: PaymentRepository
)
