package payment.interactors

import app.repository.PaymentRepository

/**
 * Payment state of the current tip.
 */
internal class GetTipPaymentStatusInteractor(
    private val paymentRepository: PaymentRepository
) {
    operator fun invoke() = paymentRepository.getTipPaymentStatus()
}
