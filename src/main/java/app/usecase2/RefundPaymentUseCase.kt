/*
 * Keeps a payment repository as a public property and defines nothing else.
 */
package app.usecase2

import app.repository.PaymentRepository

class RefundPaymentUseCase(
    val paymentRepository: PaymentRepository
)
