package payment.interactors

import app.repository.PaymentRepository

/**
 * Hands the CVV page's address to the payment flow, which then asks the user for the CVV.
 */
internal class ValidateCvvInteractor(
    private val paymentRepository: PaymentRepository
) {
    fun execute(cvvPaymentUrl: String) = paymentRepository.submitCvvPaymentUrl(cvvPaymentUrl)
}
