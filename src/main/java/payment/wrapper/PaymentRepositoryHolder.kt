/*
 * Wraps one PaymentRepository in a plain class that compares by reference.
 */
package payment.wrapper

import app.repository.PaymentRepository

class PaymentRepositoryHolder(
    val paymentRepository: PaymentRepository
)
