/*
 * Carries a single PaymentRepository reference so it can be passed around as one object.
 */
package payment2

import app.repository.PaymentRepository

class PaymentRepositoryCarrier(
    val paymentRepository: PaymentRepository
)
