/*
 * Holds a PaymentRepository as its only, private dependency and declares no methods.
 */
package payment.interactors

import app.repository.PaymentRepository

internal class GetCurrentTipPaymentOrderIdInteractor(
    private val paymentRepository: PaymentRepository
)
