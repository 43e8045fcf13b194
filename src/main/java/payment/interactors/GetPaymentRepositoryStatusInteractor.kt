package payment.interactors

import app.repository.PaymentRepository

/**
 * Payment state of the current order.
 */
internal class GetPaymentRepositoryStatusInteractor(
    private val paymentRepository: PaymentRepository
) {
    operator fun invoke() = paymentRepository.orderPaymentStatusFlow()
}
