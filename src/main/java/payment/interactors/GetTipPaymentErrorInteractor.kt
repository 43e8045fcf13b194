package payment.interactors

import app.repository.PaymentRepository

/**
 * The error of the tip payment, null without one.
 */
internal class GetTipPaymentErrorInteractor(
    private val paymentRepository: PaymentRepository
) {
    operator fun invoke() = paymentRepository.getTipPaymentSessionState()
}
