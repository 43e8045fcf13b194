package payment.interactors

import app.repository.PaymentRepository

/**
 * The saved payment methods, as a flow.
 */
internal class GetPaymentMethodStatusInteractor(
    internal val paymentRepository: PaymentRepository
) {
    operator fun invoke() = paymentRepository.paymentMethodsFlow()
}
