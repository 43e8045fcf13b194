package payment.interactors

import app.repository.PaymentRepository

/**
 * The payment steps the screen must carry on with (CVV, web payment, Google Pay).
 */
internal class GetPaymentEventInteractor(
    private val paymentRepository: PaymentRepository
) {
    operator fun invoke() = paymentRepository.paymentEventsFlow()
}
