/*
 * Holds one PaymentRepository read-only in a plain class that compares by reference.
 */
package payment.wrapper

import app.repository.PaymentRepository

class PaymentRepositoryRef(
    val paymentRepository: PaymentRepository
)
